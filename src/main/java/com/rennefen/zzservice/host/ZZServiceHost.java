/*
 * Callback the service module uses to ask its host to open terminal parameters.
 */
package com.rennefen.zzservice.host;

public interface ZZServiceHost {
    //打开终端参数
    void openTerminalParam();
}
