/*
 * Listener that receives either a single int value or a list of ErrCodeEntity objects.
 */
package app.x8.callback;

import com.briritor.x8sdk.entity.ErrCodeEntity;

import java.util.List;

public interface ErrorCodeCallback {

    void onErrorCode(int currrent);

    void onErrorCodes(List<ErrCodeEntity> codeEntityList);

}
