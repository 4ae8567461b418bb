/*
 * Listener that receives a boolean flag change or a list of X8ErrorCodeInfo objects.
 */
package app.x8.callback;

import com.briritor.x8sdk.entity.X8ErrorCodeInfo;

import java.util.List;

public interface ErrorInfoCallback {

    void onFlagChanged(boolean flag);

    void onErrorInfos(List<X8ErrorCodeInfo> infoList);

}
