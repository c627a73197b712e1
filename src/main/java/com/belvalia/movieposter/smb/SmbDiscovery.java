/*
 * Scans a range of IPv4 addresses for hosts that answer on an SMB port, running one check task per
 * address on a fixed pool of 20 threads. The range, own address and counters come from the base
 * class. doInBackground queues the addresses, shuts the pool down and waits for it. Each task
 * reports a found host or null through publish, which counts it and sends progress to the
 * activity. Cancelling interrupts the pool and ends the activity's search.
 */
package com.belvalia.movieposter.smb;

import android.util.Log;

import com.belvalia.movieposter.ui.NetShareActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import jcifs.netbios.NbtAddress;

public class SmbDiscovery extends AbstractDiscovery {
	
	private final String TAG = "DefaultDiscovery";

	/**
	 * Time (seconds) to wait for the pool after a forced shutdown
	 */
	private final static int TIMEOUT_SHUTDOWN = 10;
	private final static int TIMEOUT_SCAN = 3600; // seconds

	/**
	 * Pool size for the scan
	 */
	private final static int THREADS = 20;

	private ExecutorService mPool;

	public SmbDiscovery(NetShareActivity activity) {
		super(activity);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Direction of the next step in back-and-forth scanning: 1 moves down from the own address, 2
	 * moves up.
	 */
	private int pt_move = 2;

	@Override
	protected Void doInBackground(Void... args) {
		if (mActivity == null) {
			return null;
		}

		NetShareActivity activity = mActivity.get();
		if (activity == null) {
			return null;
		}

		Log.v(TAG, "start=" + NetInfo.getIpFromLongUnsigned(start) + " (" + start + "), end=" + NetInfo.getIpFromLongUnsigned(end) + " (" + end + "), length="
				+ size);

		mPool = Executors.newFixedThreadPool(THREADS);

		// go back and forth from the own address when it lies in the range
		if ((ip > end) || (ip < start)) {
			Log.i(TAG, "Sequencial scanning");
			
			for (long i = start; i <= end; i++) {
				launch(i);
			}
		} else {
			Log.i(TAG, "Back and forth scanning");
			launch(start);
			// Example with start 5, end 12, ip 10 and size 8: after 5 it launches 11, 10 and 12,
			// then, once d passes end, 9, 8, 7 and 6.
			long u = ip, d = ip + 1, c = size - 1;
			// iterate from the own address, in both directions,
			// up and down
			for (int i = 0; i < c; i++) {
				// When at the bounds, stay to the same
				// direction
				if (u <= start) {
					pt_move = 2;
				} else if (d > end) {
					pt_move = 1;
				}
				// While in bounds, alternate up and
				// down
				if (pt_move == 1) {
					launch(u);
					u--;
					pt_move = 2;
				} else if (pt_move == 2) {
					launch(d);
					d++;
					pt_move = 1;
				}
			}
		}

		// Stops accepting new tasks, while queued checks still run.
		mPool.shutdown();

		activity.finishSmbSearch();

		try {
			// Waits up to an hour for the checks, then interrupts them and waits ten more seconds.
			if (!mPool.awaitTermination(TIMEOUT_SCAN, TimeUnit.SECONDS)) {
				mPool.shutdownNow();
				Log.e(TAG, "Shutting down pool");
				if (!mPool.awaitTermination(TIMEOUT_SHUTDOWN, TimeUnit.SECONDS)) {
					Log.e(TAG, "Pool did not terminate");
				}
			}
		} catch (InterruptedException ex) {
			Log.e(TAG, ex.getMessage());
			mPool.shutdownNow();

			// preserve the interrupted status
			Thread.currentThread().interrupt();
		}
		
		return null;
	}
	
	@Override
	protected void onCancelled() {
		if (mPool != null) {
			// Interrupts running checks and discards queued ones before telling the activity the
			// search ended.
			synchronized (mPool) {
				mPool.shutdownNow();
				
				NetShareActivity activity = mActivity.get();
				if (activity != null) {
					activity.finishSmbSearch();
				}
			}
		}

		super.onCancelled();
	}

	private class CheckRunnable implements Runnable {
		private String addr;

		CheckRunnable(String addr) {
			this.addr = addr;
		}

		@Override
		public void run() {
			// A cancelled task still publishes null so the done counter advances.
			if (isCancelled()) {
				publish(null);
				return;
			}

			HostBean entry = new HostBean();
			entry.ipAddress = addr;

			Socket socket = null;
			try {
				// Tries port 445 first and 139 second; a failed connect falls through to the next
				// port.
				for (int j = 0; j < SMB_PORTS.length; j++) {
					try {

						socket = new Socket();
						SocketAddress socketAddress = new InetSocketAddress(addr, SMB_PORTS[j]);
						// Binding to null picks an ephemeral local port.
						socket.bind(null);
						// Timeout required - it's in milliseconds
						socket.connect(socketAddress, 800);//timeout
						
						// After a connect, NetBIOS names for the address are queried and the
						// second called name becomes the hostname.
						NbtAddress nbtAddress = NbtAddress.getByName(addr);
						nbtAddress.firstCalledName();
						entry.hostname = nbtAddress.nextCalledName();
						publish(entry);
						return;
					} catch (IOException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException ex) {
						ex.printStackTrace();
					} finally {
						if (socket != null) try {
							socket.close();
						} catch (Exception e) {}
					}
				}
				
				// Neither port answered, so the address is counted as a miss.
				publish(null);

			} catch (Exception e) {
				publish(null);
				Log.e(TAG, e.getMessage());
			}

		}
	}

	/**
	 * Possible SMB ports
	 */
	private final static int[] SMB_PORTS = { 445, 139 };


	private void launch(long address) {
		// Executor throws RejectedExecution if shutdown
		if (!mPool.isShutdown()) {
			// The unsigned long address is turned into dotted form for the task.
			mPool.execute(new CheckRunnable(NetInfo.getIpFromLongUnsigned(address)));
		}
	}

	private void publish(HostBean bean) {
		synchronized (this) {
			// Pool threads call this concurrently, so the counter is updated under a lock.
			hosts_done++;
		}

		if (bean == null) {
			publishProgress(new HostBean[] { null });
			return;
		}
		
		if (mActivity != null) {
			NetShareActivity activity = mActivity.get();			
			if (activity != null) {
				// Resolve the hardware address when it reads as all zeros
				if (NetInfo.NOMAC.equals(bean.hardwareAddress)) {
					bean.hardwareAddress = HardwareAddress.getHardwareAddress(bean.ipAddress);
				}
				
				NetInfo info = activity.net;
				if (info.gatewayIp.equals(bean.ipAddress)) {
					bean.deviceType = HostBean.TYPE_GATEWAY; // gateway
				}
			}
		}

		publishProgress(new HostBean[] { bean });
	}
}
