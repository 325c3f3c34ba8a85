/*
 * Stand-in server: the IM identities that the app server issues (user id and sig) and that the IM
 * service checks at login.
 */
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Accounts {
    private final Map<String, String> sigs = new ConcurrentHashMap<>();

    /** Issues (or returns the existing) IM sig of a user id. */
    public String issueSig(String userId) {
        return sigs.computeIfAbsent(userId, k -> UUID.randomUUID().toString().replace("-", ""));
    }

    public boolean checkSig(String userId, String sig) {
        return sig != null && sig.equals(sigs.get(userId));
    }
}
