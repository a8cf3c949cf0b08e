/*
 * Java bindings to a native controller-communication library that loadlibrary links by name. Every
 * native method is synchronized, so calls through one NRC instance run one at a time. The library
 * must be loaded before any native method is invoked.
 */
package QuadeFen;

public class NRC {
	public boolean cls=true;	
	public synchronized native String NrcVersion();
	public synchronized native int NrcInitialize();
	public synchronized native int NrcTerminate();
	public synchronized native int NrcOpenComm(int ControllerIndex, int CommunicationType, int Timeout);
	public synchronized native int NrcCloseComm(int Index);
	public synchronized native int NrcPassThru(int Index, byte[] SBuffer, int SBufferSize, byte[] RBuffer, int RBufferSize, int Timeout);
	public synchronized native int NrcGetInfo(int[] connectID, int size);
	public synchronized native int NrcGetAllDeviceNo();
	public synchronized native int NrcGetAllDeviceInfo(int[] deviceNo, int[] connectID, int[] type, int[] status, byte[][] name);

	private static String dllName = "IFTNRC";
	
	/**
	 * Turns a missing or unlinkable library into a false return instead of an
	 * UnsatisfiedLinkError.
	 */
	public static boolean loadlibrary(){
		boolean load;
		try {
			System.loadLibrary(dllName);
			load = true;
		} catch(UnsatisfiedLinkError x){
			load = false;
		}
		return load;
	}
}
