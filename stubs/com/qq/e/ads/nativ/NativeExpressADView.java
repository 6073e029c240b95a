package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.TextView;

import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;

/** Stand-in for the GDT (优量汇) ad SDK, which no registry serves: a plain replacement that answers requests with plain views, not the ad network. */
public class NativeExpressADView extends TextView {
    private final NativeExpressAD.NativeExpressADListener mListener;
    private final AdData mBoundData = new AdData(AdPatternType.NATIVE_2IMAGE_2TEXT);

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mListener = listener;
        setText("GDT banner " + posId);
    }

    public AdData getBoundData() {
        return mBoundData;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void render() {
        mListener.onRenderSuccess(this);
    }

    public void destroy() {
    }
}
