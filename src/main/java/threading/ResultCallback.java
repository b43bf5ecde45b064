package threading;

import common.CredentialProvider;
import common.Outcome;

public interface ResultCallback {

  void onSuccess(CredentialProvider request, ThreadMode threadMode, Outcome response);

  /**
   * Receives only the request, with no outcome or error detail.
   */
  void onFailure(CredentialProvider request);
}
