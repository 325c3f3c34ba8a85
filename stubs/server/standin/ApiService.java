/* Stand-in server: placeholder, filled in by its own part. */
package standin;

public final class ApiService {
    public ApiService(StandInServer server) {
    }
}
