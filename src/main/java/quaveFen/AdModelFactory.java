/*
 * Builds an ad model (model.a holding a model.f detail object) from either an ad header (h0) or a
 * full ad response (i0). Both paths compare the ad's timestamp with the device clock in seconds,
 * log a notice and return null when it is already past, and otherwise set the model's a field to
 * 2. Both then fill field B with a signature from computeSignature: the decimal buffer hash, the
 * body string and an optional type string are joined with "|", digested by StringDigest and
 * rendered as hex.
 */
package quaveFen;

import java.util.ArrayList;

/**
 * 广告结构转换工厂
 *
 */
public class AdModelFactory
{
	/**
	 * 由广告头信息生成广告结构，广告已过期时返回null
	 */
	public static com.tencent.qqpim.discovery.internal.model.a createModelFromHeader(com.tencent.qqpim.discovery.internal.protocol.h0 adHeader)
	{
		com.tencent.qqpim.discovery.internal.model.a recreatedModel = null;
		// Milliseconds are divided down to whole seconds and narrowed to int, e.g. 1700000000123
		// ms becomes 1700000000.
		int localTime = (int)(System.currentTimeMillis() / 1000);
		// The test is strict, so an ad whose time equals the current second is still built.
		if (adHeader.e.f < localTime)
		{
			DiscoveryLog.notice(adHeader.e.d + " | " + adHeader.e.c + " 广告时间过期,请调整手机本地时间为北京时间！！！");
			return recreatedModel;
		}
		recreatedModel = new com.tencent.qqpim.discovery.internal.model.a();
		recreatedModel.e = new com.tencent.qqpim.discovery.internal.model.f();
		// Only the header path sets this flag to true; the response path leaves it at its default.
		recreatedModel.e.a = true;
		recreatedModel.e.e = adHeader.e.e;
		recreatedModel.e.b = adHeader.e.b;
		recreatedModel.e.c = adHeader.e.c;
		recreatedModel.e.d = adHeader.e.d;
		// Field names do not line up: the header's g goes to f here, and the header's f (the time
		// just checked) goes to i below.
		recreatedModel.e.f = adHeader.e.g;
		recreatedModel.e.h = adHeader.c;

		// Concatenating with an empty string turns the number into its decimal text, e.g. 123
		// becomes "123".
		String md5StrForOriginalBuf = "" + adHeader.c;
		// The two strings are joined with no separator, so the body part is c immediately followed
		// by d.
		String md5StrForOriginalBody = adHeader.e.c + adHeader.e.d;

		// With no third part, the signed text is just "buffer|body", e.g. "123|xy".
		String md5StrForMd5 = null;
		recreatedModel.e.B = AdModelFactory.computeSignature(md5StrForOriginalBuf, md5StrForOriginalBody, md5StrForMd5);
		recreatedModel.a = 2;
		// The cast narrows the checked time to int before it is stored.
		recreatedModel.e.i = (int)adHeader.e.f;
		return recreatedModel;
	}

	/**
	 * 广告结构
	 */
	public static com.tencent.qqpim.discovery.internal.model.a createModelFromResponse(
			com.tencent.qqpim.discovery.internal.protocol.i0 adResponse, 
			int originalRespBufMd5)
	{
		com.tencent.qqpim.discovery.internal.model.a recreatedModel = null;
		int localTime = (int)(System.currentTimeMillis() / 1000);
		if (adResponse.a.a < localTime)
		{
			DiscoveryLog.notice(adResponse.a.e + " 广告时间过期,请调整手机本地时间为北京时间！！！");
			return recreatedModel;
		}

		recreatedModel = new com.tencent.qqpim.discovery.internal.model.a();
		recreatedModel.e = new com.tencent.qqpim.discovery.internal.model.f();
		// The caller's buffer hash fills the same slot (h) that the header path fills from
		// adHeader.c.
		recreatedModel.e.h = originalRespBufMd5;
		recreatedModel.a = 2;
		recreatedModel.b = adResponse.d;
		recreatedModel.c = adResponse.e;
		recreatedModel.e.C = adResponse.c;
		recreatedModel.e.E = adResponse.f;
		recreatedModel.e.i = adResponse.a.a;

		// Each optional block is copied only when present; otherwise its target fields keep the
		// defaults of a fresh model.f.
		if(adResponse.a.b != null)
		{
			recreatedModel.e.m = adResponse.a.b.a;
			recreatedModel.e.n = adResponse.a.b.b;
			recreatedModel.e.o = adResponse.a.b.c;
			recreatedModel.e.p = adResponse.a.b.h;
			recreatedModel.e.q = adResponse.a.b.d;
			recreatedModel.e.r = adResponse.a.b.e;
			recreatedModel.e.s = adResponse.a.b.f;
			recreatedModel.e.t = adResponse.a.b.i;
			recreatedModel.e.u = adResponse.a.b.j;
			recreatedModel.e.l = adResponse.a.b.g;
			recreatedModel.e.Q = adResponse.a.b.k;
		}

		if(adResponse.a.c != null)
		{
			recreatedModel.e.x = adResponse.a.c.a;
			recreatedModel.e.y = adResponse.a.c.b;
			recreatedModel.e.z = adResponse.a.c.c;
			recreatedModel.e.J = adResponse.a.c.d;
			recreatedModel.e.N = adResponse.a.c.e;
			recreatedModel.e.O = adResponse.a.c.g;
			recreatedModel.e.P = adResponse.a.c.i;

			// The tracking URL lists in j are read only inside this check, so they are dropped
			// when k is null even if j is set.
			if(adResponse.a.c.k != null)
			{
				recreatedModel.e.S = adResponse.a.c.k.a;
				recreatedModel.e.T = adResponse.a.c.k.b;

				// The tracking urls are optional, as a whole and each list of them.
				if(adResponse.a.c.j != null)
				{
					recreatedModel.e.U = adResponse.a.c.j.a == null ? null : adResponse.a.c.j.a.a;
					recreatedModel.e.V = adResponse.a.c.j.b == null ? null : adResponse.a.c.j.b.a;
					recreatedModel.e.W = adResponse.a.c.j.c == null ? null : adResponse.a.c.j.c.a;
					recreatedModel.e.X = adResponse.a.c.j.d == null ? null : adResponse.a.c.j.d.a;
					recreatedModel.e.Y = adResponse.a.c.j.e == null ? null : adResponse.a.c.j.e.a;
					recreatedModel.e.Z = adResponse.a.c.j.f == null ? null : adResponse.a.c.j.f.a;
					recreatedModel.e.a0 = adResponse.a.c.j.g == null ? null : adResponse.a.c.j.g.a;
					recreatedModel.e.b0 = adResponse.a.c.j.h == null ? null : adResponse.a.c.j.h.a;
					recreatedModel.e.c0 = adResponse.a.c.j.i == null ? null : adResponse.a.c.j.i.a;
					recreatedModel.e.d0 = adResponse.a.c.j.j == null ? null : adResponse.a.c.j.j.a;
					recreatedModel.e.e0 = adResponse.a.c.j.k == null ? null : adResponse.a.c.j.k.a;
				}
			}
		}

		if(adResponse.a.f != null)
		{
			recreatedModel.e.F = adResponse.a.f.a;
			recreatedModel.e.G = adResponse.a.f.b;
			recreatedModel.e.H = adResponse.a.f.c;
			// Flags are derived from codes: K is true only for d == 1, and M is true only for f ==
			// 0.
			recreatedModel.e.K = adResponse.a.f.d == 1;
			recreatedModel.e.L = adResponse.a.f.e;
			recreatedModel.e.M = adResponse.a.f.f == 0;
			recreatedModel.e.R = adResponse.a.f.g;
		}

		recreatedModel.e.A = adResponse.a.d;
		recreatedModel.e.g = String.valueOf(adResponse.a.e);

		String md5StrForOriginalBuf = "" + originalRespBufMd5;
		String md5StrForOriginalBody = "" + adResponse.a.e;
		String md5StrForMd5 = null;
		// 仅类型10、11、12参与签名
		if(adResponse.a.c != null && (adResponse.a.c.a == 10 || adResponse.a.c.a == 11 || adResponse.a.c.a == 12))
		{
			// For type 11 with buffer hash 123 and body 456, the signed text becomes "123|456|11".
			md5StrForMd5 = adResponse.a.c.a + "";
		}
		recreatedModel.e.B = AdModelFactory.computeSignature(md5StrForOriginalBuf, md5StrForOriginalBody, md5StrForMd5);

		ArrayList<com.tencent.qqpim.discovery.internal.protocol.a0> supplementalMaterial = adResponse.b;
		if(supplementalMaterial != null && !supplementalMaterial.isEmpty())
		{
			// This flag is set whenever the list is non-empty, even if none of its items has type
			// 2.
			recreatedModel.e.j = true;
			for (com.tencent.qqpim.discovery.internal.protocol.a0 material : supplementalMaterial)
			{
				// Only the first item of type 2 is used; v is fixed at 300 and the loop stops
				// there.
				if(material.a == 2)
				{
					recreatedModel.e.w = material.b;
					recreatedModel.e.v = 300;
					break;
				}
			}
		}

		return recreatedModel;
	}

	/**
	 * 生成sign
	 */
	private static String computeSignature(String originalRespBufMd5, String originalRespBody, String md5Md5)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(originalRespBufMd5);
		sb.append("|");
		sb.append(originalRespBody);
		// A null third part is left out entirely, so no trailing "|" and no literal "null" reach
		// the digest.
		if(md5Md5 != null)
		{
			sb.append("|");
			sb.append(md5Md5);
		}

		String resultStr = sb.toString();
		byte[] resultBytes = StringDigest.digest(resultStr);
		return StringDigest.toHex(resultBytes);
	}
}
