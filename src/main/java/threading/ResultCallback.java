package threading;

import common.CredentialProvider;
import app.result.Result;

public interface ResultCallback {

  void onSuccess(CredentialProvider request, ThreadMode threadMode, Result response);

  /**
   * Receives only the request, with no outcome or error detail.
   */
  void onFailure(CredentialProvider request);
}
