/*
 * Names the two credential files, each constant carrying its file name.
 */
package app.config2;

public enum CredentialFile {
    APP_ID("AppID.txt"),
    APP_PASSWORD("AppIDPassword.txt");
    
    public final String fileName;

    CredentialFile(String str) {
        this.fileName = str;
    }
}
