package files;

/**
 * The SDK's directories: its files directory, its cache directory and the universal ticket folder.
 */
public final class FilePaths {
    private final String justrideDirectory;
    private final String cacheDirectory;
    private final String universalTicketDirectory;

    public FilePaths(String justrideDirectory, String cacheDirectory, String universalTicketDirectory) {
        this.justrideDirectory = justrideDirectory;
        this.cacheDirectory = cacheDirectory;
        this.universalTicketDirectory = universalTicketDirectory;
    }

    public String getJustrideDirectory() {
        return justrideDirectory;
    }

    public String getCacheDirectory() {
        return cacheDirectory;
    }

    public String getUniversalTicketDirectory() {
        return universalTicketDirectory;
    }

    /**
     * The directory the ticket files are kept in (the universal ticket directory).
     */
    public String getPath() {
        return universalTicketDirectory;
    }
}
