/*
 * Keeps per-position ad request scheduling in the position-state store reached through DbManager.
 * updateRequestTime writes the next allowed request time, isRequestExpired compares it with the
 * clock, and the pre-request flag is read and written on its own. These static methods share no
 * other state.
 */
package quaveFen;

public class AdRequestUtil {
	
	/**
	 * Used as the delay passed to updateRequestTime; 1000 * 60 * 2 = 120000 ms.
	 */
	public static final int TWO_MINUTES_MILLIS = 1000 * 60 * 2;
	public static final int ONE_HOUR_MILLIS = 1000 * 60 * 60;
	
	/**
	 * 更新requesttime
	 * @param positionId
	 */
	public static void updateRequestTime(int positionId, int delayMillis) {
		DiscoveryLog.debug("updateRequestTime() positionId=" + positionId);
		// Stores an absolute time, now plus delayMillis, not the delay itself.
		DbManager.getInstance().getPositionState().saveRequestTime(positionId, System.currentTimeMillis() + delayMillis);
	}
	
	/**
	 * 判断流程。return true 就进行预请求
	 * 是否请求广告
	 * @return
	 */
	public static boolean getPreRequestResult(int positionId) {
		boolean state = DbManager.getInstance().getPositionState().isPreAdRequestState(positionId);
		DiscoveryLog.debug("getPreRequestResult() positionId=" + positionId + " state=" + state);
		return state;
	}
	
	/**
	 * 判断时间是否已经
	 * 
	 * @param positionId
	 * @return
	 */
	public static boolean isRequestExpired(int positionId) {
		long nextRequestTime = DbManager.getInstance().getPositionState().getRequestTime(positionId);

		// Expired when the stored time has passed or lies more than an hour ahead; for example, a
		// stored time of now plus 2 hours gives 7200000 > 3600000, so true.
		return nextRequestTime < System.currentTimeMillis() || (nextRequestTime - System.currentTimeMillis()) > ONE_HOUR_MILLIS;
	}
	
	public static void setPreRequestResult(int positionId, boolean state) {
		DbManager.getInstance().getPositionState().setPreAdRequestState(positionId, state);
	}
}
