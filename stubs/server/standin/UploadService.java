/* Stand-in server: placeholder, filled in by its own part. */
package standin;

public final class UploadService {
    public UploadService(StandInServer server) {
    }
}
