/*
 * Requests device identifiers through the MSA library and reports the outcome through the three
 * MsaListener callbacks. On API 23 and above it initialises the library and then calls
 * MiitHelper.CallFromReflect with a callback. When the device is supported, that callback stores
 * the IdSupplier in PhoneInfo and runs onSupport through ThreadUtils.runInUiThread; otherwise it
 * runs onNoSupport the same way. Error codes returned at once become exceptions, which the catch
 * block reports through onError, and it also sets the shared static error flag.
 */
package ks.sdk.common.utils.misc;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.supplier.IdSupplier;

import ks.sdk.common.api_new.thread.ThreadUtils;
import ks.sdk.common.utils.MiitHelper;

public class MsaUtils {

    private MsaListener listener;

    /**
     * Cleared at the start of each init and set by its catch. It gates the posted onSupport
     * callback, but not onNoSupport.
     */
    private static boolean error = false;

    /**
     * The listener is called on every path, so it must not be null.
     */
    public static void init(Context context, final MsaListener listener) {
        error = false;
        try {
            // Below API 23 the library is skipped entirely, and onSupport runs at once on the
            // caller's thread with no IdSupplier stored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                listener.onSupport();
            } else {
                // On this path library initialisation runs before the identifier request.
                JLibrary.InitEntry(context);
                // 判断获取的收据
                int errorCode = MiitHelper.CallFromReflect(context, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean supported, final IdSupplier idSupplier) {

                        if (supported) {
                            // Within this runnable, PhoneInfo receives the supplier before
                            // onSupport runs.
                            ThreadUtils.runInUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (idSupplier != null) {
                                        FLogger.e("naf_sdk", "|<========>| MdidSdkHelper get oaid = " + idSupplier.getOAID());
                                        PhoneInfo.setIdSupplier(idSupplier);
                                    }
                                    // Once this init call has failed, onSupport is suppressed.
                                    if (!error) {
                                        // The error flag is static and is read only when the
                                        // runnable executes, so it reflects whichever init call
                                        // ran last.
                                        listener.onSupport();
                                    }
                                }
                            });

                        } else { //获取收据失败

                            ThreadUtils.runInUiThread(new Runnable() {
                                public void run() {
                                    listener.onNoSupport();
                                }
                            });
                        }
                    }
                });

                // Five of the listed codes raise an error. 1008614 and any other code throw nothing,
                // and the result arrives later through OnSupport.
                switch (errorCode) {
                    case 1008610:
                        throw new Exception("MSA SDK init error! ["+"初始错误"+"]");

                    case 1008611:
                        throw new Exception("MSA SDK init error! ["+"不支持的设备厂商"+"]");

                    case 1008612:
                        throw new Exception("MSA SDK init error! ["+"不支持的设备"+"]");

                    case 1008613:
                        throw new Exception("MSA SDK init error! ["+"加载配置文件出错"+"]");

                    case 1008614: // 初始化延迟: the result arrives later through OnSupport
                        break;

                    case 1008615:
                        throw new Exception("MSA SDK init error! ["+"反射调用出错"+"]");
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by InitEntry or CallFromReflect also land here, so onError runs
            // synchronously on the caller's thread. For example, code 1008612 reaches onError with
            // its exception text.
            FLogger.e("naf_sdk", e.toString());
            error = true;
            listener.onError(e.toString());
        }
    }

    public interface MsaListener {
        void onSupport();

        void onNoSupport();

        void onError(String msg);
    }

}
