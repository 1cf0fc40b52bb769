/*
 * Base for a cached ad entry with display and click quotas, an expiry in epoch seconds, a weight
 * and lifecycle hooks for subclasses. isAvailable combines the quotas with the expiry,
 * resetExpireTime forces the entry unavailable, and compareTo orders entries by weight.
 */
package quaveFen;

public abstract class AdItem implements Comparable<AdItem> {
    private final int itemId = -1;
    public int remainDisplayCount = -1;
    public int remainClickCount = -1;
    public int expireTime;//超过即不可用
    String sourceName;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    /**
     * 状态
     */
    protected int status = 2;
    public int weight = 0;
    public long loadTime = 0;
    public boolean enabled = true;

    /**
     * Compares whole seconds since the epoch. With the default expireTime of 0 the item counts as
     * expired until a future time is set.
     */
    private boolean isExpired() {
        int time = (int) ((System.currentTimeMillis()) / 1000);
        return expireTime < time;
    }

    public int getStatus() {
        return status;
    }

    public abstract void onDisplay(int maxWeight);

    public boolean isAvailable() {
        // Zero in remainClickCount or remainDisplayCount makes the item unavailable; the default of -1
        // is treated as available.
        return remainClickCount != 0 && remainDisplayCount != 0 && !isExpired();
    }

    public abstract void onClick();

    public abstract void onError();

    public abstract void onLoad();

    public abstract void onShow();

    /**
     * 关闭
     */
    public abstract void onClose();

    public abstract void onDestroy();

    /**
     * Puts expiry 5 seconds in the past, so isAvailable returns false until expireTime is raised
     * again.
     */
    public void resetExpireTime() {
        expireTime = (int) (System.currentTimeMillis() / 1000) - 5;
    }

    /**
     * Ascending by weight. For example, weights 3 and 7 give -1, so a sort puts lighter items
     * first.
     */
    @Override
    public int compareTo(AdItem another) {
        if (weight < another.weight) {
            return -1;
        } else if (weight > another.weight) {
            return 1;
        }
        return 0;
    }
}
