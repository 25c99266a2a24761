package jp.co.weltalin.android.yjvoice;

import core.android.app.common.voice.RecognitionResult;
import core.android.app.common.voice.ResultType;

public class YJVOLatticeResult extends RecognitionResult {
	/**
	 * Only type 1 maps to LATTICE; every other value, including unknown ones, becomes NBEST.
	 */
	public YJVOLatticeResult(int type, String text) {
		if (type != 1)
			this.type = ResultType.NBEST;
		else
			this.type = ResultType.LATTICE;
		// The object returns itself as its result; the text argument is not stored.
		this.result = this;
	}

}
