package com.belvalia.movieposter.smb;

import android.content.Context;

public class SmbTest {

	public void test(Context context) {
		NetInfo info = new NetInfo(context);

		long ip = NetInfo.getUnsignedLongFromIp(info.ip);

		int shift = 32 - info.cidr;
		// The start and end vary depending on whether cidr is below 31 or not.
		long start = ip >> shift << shift;
		start = info.cidr < 31 ? start + 1 : start;
		long end = ip >> shift << shift | (1 << shift) - 1;
		end = info.cidr < 31 ? end - 1 : end;

		int ipCompareEnd = ip < end ? -1 : (ip == end) ? 0 : 1;
	}
}
