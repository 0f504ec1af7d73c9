package unnamed;

import java.util.List;

import com.welvilin.resalaty.MessageUiHelper;

/**
 * Receives the share/forward picker's result: the chosen targets in the order picked, and the
 * comment and sender/caption switches the picker collected.
 */
public interface ShareCallback {
    void share(List targets, MessageUiHelper.ShareOptions options);
}
