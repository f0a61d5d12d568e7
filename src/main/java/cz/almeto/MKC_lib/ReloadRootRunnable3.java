package cz.almeto.MKC_lib;

class ReloadRootRunnable3 implements Runnable {
	final MKCommander commander;
	final int index;

	ReloadRootRunnable3(MKCommander x, int i) {
		commander=x;
		index=i;
	}

	@Override
	public void run() {
		// Opens / in panel index, with true as the third argument.
		commander.openDirectory(index,"/",true);
	}
}
