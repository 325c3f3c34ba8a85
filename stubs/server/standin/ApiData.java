/*
 * Stand-in server: the records that the app's own API (ApiService) keeps in memory.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ApiData {
    private ApiData() {
    }

    static final class User {
        String id, tel, openid, name, avatar, sex, birthday, city, pname, height, education, income,
                marriage, occupation, think, wechat, realname, idcard, alipayName, alipayAccount;
        String type = "1";
        int rose, realNameAuth, videoAuth, isFree;
        /** Money in fen: the wallet, the part waiting for a withdrawal, and all that gifts earned. */
        long wallet, suspend, earned;
        long created = System.currentTimeMillis();
        final List<Photo> photos = new ArrayList<>();
        final Map<String, String> requirement = new LinkedHashMap<>();
        final Set<String> follows = new LinkedHashSet<>();
        final Map<String, Long> blacks = new LinkedHashMap<>();
        final List<Entry> roseLog = new ArrayList<>();
        final List<Entry> moneyLog = new ArrayList<>();
    }

    static final class Photo {
        int id;
        String url;
    }

    /** One line of a rose or money history; type is the tab it shows under. */
    static final class Entry {
        int id, type;
        String amount, description, status;
        long time = System.currentTimeMillis();
    }

    static final class Post {
        int id, tid, views;
        String uid, description, address, file;
        String status = "1";
        long time = System.currentTimeMillis();
        final Map<String, Long> likes = new LinkedHashMap<>();
    }

    static final class Comment {
        String id, uid, description, parent, replyTo;
        int did;
        long time = System.currentTimeMillis();
        final Set<String> likes = new LinkedHashSet<>();
    }

    static final class Topic {
        int id;
        String name;
    }

    static final class Room {
        int id;
        String roomId, uid, name, type;
        long created = System.currentTimeMillis();
        final Set<String> admins = new LinkedHashSet<>();
        final Set<String> kicked = new LinkedHashSet<>();
        final Set<String> members = new LinkedHashSet<>();
    }

    static final class Gift {
        int id, rose;
        String name, type, tap;
        boolean vip;
    }

    static final class RosePack {
        int id, rose, give;
        String name, money;
    }

    /** A visit, a gift, a report or a feedback: who, to whom, what and when. */
    static final class Event {
        String from, to, text, file;
        int amount;
        long time = System.currentTimeMillis();
    }

    static final class Order {
        String no, uid, type, xid, payment, sys, sense, money;
        String status = "unpaid";
        long time = System.currentTimeMillis();
    }
}
