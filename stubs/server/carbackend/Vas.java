// Value-added services of one GPS terminal in the car backend stand-in: SMS and phone alarm balances, track storage, notification rules; the renewal packages.
package carbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Vas {
    static final int SMS = 1;
    static final int PHONE = 2;
    static final int STORAGE = 3;
    /** a count package can be used for a year from payment */
    static final int COUNT_VALID_YEARS = 1;

    /** One renewal package: vasType, how many alarms (SMS, phone) or months (storage) it adds, its price in yuan. */
    static class Package {
        final String packageId;
        final int vasType;
        final String name;
        final int quantity;
        final String price;
        final boolean selection;

        Package(String packageId, int vasType, String name, int quantity, String price, boolean selection) {
            this.packageId = packageId;
            this.vasType = vasType;
            this.name = name;
            this.quantity = quantity;
            this.price = price;
            this.selection = selection;
        }

        /** The app's VasRenewPackageBean. */
        JsonObject bean() {
            JsonObject o = new JsonObject();
            o.addProperty("packageId", packageId);
            o.addProperty("name", name);
            o.addProperty("price", price);
            o.addProperty("content", content());
            o.addProperty("remark", vasType == STORAGE ? "购买后轨迹保存时长顺延" : "自付款之日起" + COUNT_VALID_YEARS + "年内有效");
            o.addProperty("isSelection", selection ? 1 : 0);
            return o;
        }

        String content() {
            if (vasType == SMS) return quantity + "条短信告警";
            if (vasType == PHONE) return quantity + "次电话告警";
            return "轨迹存储" + quantity + "个月";
        }
    }

    static final List<Package> PACKAGES = Arrays.asList(
            new Package("vas-sms-100", SMS, "短信告警100条", 100, "10", false),
            new Package("vas-sms-300", SMS, "短信告警300条", 300, "25", true),
            new Package("vas-sms-1000", SMS, "短信告警1000条", 1000, "70", false),
            new Package("vas-phone-50", PHONE, "电话告警50次", 50, "15", true),
            new Package("vas-phone-200", PHONE, "电话告警200次", 200, "50", false),
            new Package("vas-storage-6", STORAGE, "轨迹存储6个月", 6, "30", false),
            new Package("vas-storage-12", STORAGE, "轨迹存储12个月", 12, "50", true));

    static Package findPackage(String packageId) {
        for (Package p : PACKAGES) {
            if (p.packageId.equals(packageId)) return p;
        }
        return null;
    }

    /** How one alarm type is notified: by SMS, by phone, and the threshold when the type takes one. */
    static class Rule {
        int sms;
        int phone;
        String threshold;

        Rule(String threshold) {
            this.threshold = threshold;
        }
    }

    int smsTotal;
    int smsSurplus;
    int phoneTotal;
    int phoneSurplus;
    /** months of the current paid storage term; 0 with the free 15 days */
    int storageMonths;
    LocalDate storageExpire;
    /** by alarm type, every type of the catalogue */
    final Map<Integer, Rule> rules = new LinkedHashMap<>();

    Vas() {
        for (Alarm.Type t : Alarm.TYPES) {
            rules.put(t.id, new Rule(t.defaultThreshold));
        }
    }

    /** A storage term that has run out falls back to the free 15 days. */
    private void expireStorage() {
        if (storageExpire != null && storageExpire.isBefore(LocalDate.now())) {
            storageExpire = null;
            storageMonths = 0;
        }
    }

    /** A paid package: counts add to the balance, storage months extend the term. Returns the term's new end. */
    LocalDate apply(Package p, LocalDateTime paidAt) {
        if (p.vasType == SMS) {
            smsTotal += p.quantity;
            smsSurplus += p.quantity;
            return paidAt.toLocalDate().plusYears(COUNT_VALID_YEARS);
        }
        if (p.vasType == PHONE) {
            phoneTotal += p.quantity;
            phoneSurplus += p.quantity;
            return paidAt.toLocalDate().plusYears(COUNT_VALID_YEARS);
        }
        expireStorage();
        LocalDate from = storageExpire == null ? paidAt.toLocalDate() : storageExpire;
        storageExpire = from.plusMonths(p.quantity);
        storageMonths += p.quantity;
        return storageExpire;
    }

    /** An alarm of that type was reported: each channel its rule asks for uses one from the balance while any is left. */
    void notifyAlarm(int alarmType) {
        Rule rule = rules.get(alarmType);
        if (rule == null) return;
        if (rule.sms == 1 && smsSurplus > 0) smsSurplus--;
        if (rule.phone == 1 && phoneSurplus > 0) phoneSurplus--;
    }

    /** The app's VasBalanceBean: one BalanceBean per service type. */
    JsonObject balanceBean() {
        expireStorage();
        JsonArray balances = new JsonArray();
        balances.add(balance(SMS, smsTotal, smsSurplus, null));
        balances.add(balance(PHONE, phoneTotal, phoneSurplus, null));
        balances.add(balance(STORAGE, storageMonths, storageMonths, storageExpire == null ? "" : storageExpire.toString()));
        JsonObject o = new JsonObject();
        o.add("balances", balances);
        return o;
    }

    private static JsonObject balance(int vasType, int total, int surplus, String expire) {
        JsonObject o = new JsonObject();
        o.addProperty("vasType", vasType);
        o.addProperty("total", total);
        o.addProperty("surplus", surplus);
        if (expire != null) o.addProperty("serviceExpireTime", expire);
        return o;
    }

    /** The app's ZZMessageRuleBean list. */
    JsonArray ruleBeans() {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Rule> e : rules.entrySet()) {
            Alarm.Type t = Alarm.type(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("alarmId", t.id);
            o.addProperty("alarmName", t.name);
            o.addProperty("isSmsNotify", e.getValue().sms);
            o.addProperty("isPhoneNotify", e.getValue().phone);
            o.addProperty("thresholdRange", t.thresholdRange);
            o.addProperty("threshold", e.getValue().threshold);
            list.add(o);
        }
        return list;
    }
}
