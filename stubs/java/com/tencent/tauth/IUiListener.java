// Stand-in for the QQ SDK (com.tencent.tauth), a sign-in service that is not rebuilt here: the
// listener of a login or user-info call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
