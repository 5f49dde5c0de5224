/*
 * Stand-in for the bank's server, which can't be had here: enrolment and credentials. Online
 * registration and forgotten credentials (three steps checked against the bank's customer records,
 * with a one-time code sent by SMS), password rules and changes, the login's holds (channel ID,
 * forced update, forced password change), the app's store address, and the onboarding of new
 * customers from an ID card scan (the OCR service's reading and the application). Its seed is
 * enrolment.json beside this class; the SMS and e-mail gateways are stood in for by one outbox the
 * phone reads.
 */
package bank;

import com.bratavik.ws.datatransfer.LoginReqDT;
import com.bratavik.ws.datatransfer.LoginRespDT;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.applicationinfo.AppInfoReq;
import com.bratavik.ws.datatransfer.applicationinfo.InformationRespDT;
import com.bratavik.ws.datatransfer.branch.BranchDT;
import com.bratavik.ws.datatransfer.branch.BranchRegRespDT;
import com.bratavik.ws.datatransfer.branch.BranchReqDT;
import com.bratavik.ws.datatransfer.changepassword.ChangePassReqDT;
import com.bratavik.ws.datatransfer.client.TipsRespDT;
import com.bratavik.ws.datatransfer.registrationusers.ImageDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepOneRespDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepThreeRespDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepTwoRespDT;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;

public final class EnrolmentApi {

    /** Login answers: the password must be changed; a channel ID is wanted; it was wrong; the app is too old. */
    static final String CHANGE_PASSWORD = "1240";
    static final String CHANNEL_ID = "5522";
    static final String WRONG_CHANNEL_ID = "55555";
    static final String UPDATE = "5500";

    /** The last SMS the bank sent to each mobile number. */
    private static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();
    /** Every SMS sent, in order, for the phone to show. */
    private static final Queue<String> SENT = new ConcurrentLinkedQueue<>();
    /** The lowest Android release the bank still serves the app on (seed; setting bank.minOsRelease). */
    private static String minOsRelease;

    /** A customer with login holds: a channel ID (second factor), passwords he must change and an app he must update. */
    static class Member extends Bank.Customer {
        String channelId;
        boolean mustChangePassword;
        boolean mustChangeTransactionPassword;
        boolean mustUpdate;
    }

    /** The bank's record of a customer, which registration checks: type 0 personal, 1 retail, 2 corporate. */
    static class Record {
        String customerNo;
        String branchCode;
        String type;
        String nationalNumber;
        String birthDate;
        String mobile;
    }

    /** A registration under way: its record, flag (1 register, 2 forgotten), one-time code and state. */
    private static class Pending {
        Record record;
        String flag;
        String code;
        long expires;
        boolean verified;
    }

    private static class Seed {
        List<BranchDT> branches;
        String corpFlag;
        int otpMinutes;
        String secCodeForTraPass;
        String imgLocation;
        List<ImageDT> images;
        String textInfo;
        /** Minimum length, capitals, digits, small letters and symbols of a login password. */
        List<Integer> tips;
        int minTransactionPassword;
        String storeUrl;
        String minOsRelease;
        List<Record> records;
        List<Member> prospects;
        List<Member> members;
        Ocr ocr;
    }

    /** The onboarding's lists: the bank's country, and titles, countries, professions, states, provinces, districts. */
    private static class Ocr {
        String countryCode;
        String countryDesc;
        Map<String, List<Map<String, String>>> lists;
    }

    private EnrolmentApi() {
    }

    /** The last SMS sent to the number, as the phone receiving it reads it. */
    public static String lastSms(String mobile) {
        return OUTBOX.get(mobile);
    }

    /** The next SMS the bank sent that the phone has not shown yet ("to <number>: <text>"), or null. */
    public static String nextSms() {
        return SENT.poll();
    }

    /** Sends an SMS to the number (other areas' one-time codes go the same way). */
    static void sms(String mobile, String text) {
        OUTBOX.put(mobile, text);
        SENT.add("to " + mobile + ": " + text);
    }

    /** Sends a new six-digit one-time code to each number (or e-mail address, through the same outbox) and returns it. */
    static String sendCode(String... to) {
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        for (String each : to) sms(each, "Your Bratavik verification code is " + code);
        return code;
    }

    static void register(BankServer server, Bank bank) {
        Seed seed = Bank.seed("enrolment.json", Seed.class);
        bank.customers.addAll(seed.members);
        Map<String, Pending> pending = new HashMap<>();
        Map<String, JsonObject> applications = new HashMap<>();

        server.open("registrationUsers/getBankBranches", BranchReqDT.class, (request, none) -> {
            BranchRegRespDT answer = new BranchRegRespDT();
            answer.setBranchDT(seed.branches);
            answer.setCorpFlag(seed.corpFlag);
            return Bank.answer(answer, Bank.OK, null);
        });
        server.open("registrationUsers/stepOne", JsonObject.class, (request, none) -> {
            RegistrationStepOneRespDT answer = new RegistrationStepOneRespDT();
            Record record = null;
            for (Record r : seed.records) {
                if (r.customerNo.equals(text(request, "customerNo")) && r.branchCode.equals(text(request, "branchCode"))
                        && r.type.equals(text(request, "corpRetailFlag")) && r.nationalNumber.equals(text(request, "nationalNumber"))
                        && r.birthDate.equals(text(request, "birthDate"))) record = r;
            }
            if (record == null) return Bank.answer(answer, Bank.REFUSED, "The details do not match the bank's records.");
            boolean enrolled = enrolled(bank, record.customerNo) != null;
            String flag = "1".equals(text(request, "onlRegForgPassFlag")) ? "1" : "2";
            if (enrolled && flag.equals("1")) return Bank.answer(answer, Bank.REFUSED, "You are already registered. Use forgotten password.");
            if (!enrolled && flag.equals("2")) return Bank.answer(answer, Bank.REFUSED, "You are not registered for mobile banking yet.");
            Pending p = new Pending();
            p.record = record;
            p.flag = flag;
            p.code = sendCode(record.mobile);
            p.expires = System.currentTimeMillis() + seed.otpMinutes * 60_000L;
            pending.put(record.customerNo, p);
            JsonObject json = json(Bank.answer(answer, Bank.OK, null));
            json.addProperty("mobileNumberMasked", "*".repeat(record.mobile.length() - 3) + record.mobile.substring(record.mobile.length() - 3));
            json.addProperty("otpTimeout", String.valueOf(seed.otpMinutes));
            json.addProperty("secCodeForTraPass", seed.secCodeForTraPass);
            return json;
        });
        server.open("registrationUsers/stepTwo", JsonObject.class, (request, none) -> {
            RegistrationStepTwoRespDT answer = new RegistrationStepTwoRespDT();
            Pending p = pending.get(text(request, "customerNo"));
            if (p == null || System.currentTimeMillis() > p.expires) {
                return Bank.answer(answer, Bank.REFUSED, "The verification code has expired. Please start again.");
            }
            if (!p.code.equals(text(request, "traPassword"))) return Bank.answer(answer, Bank.REFUSED, "The verification code is wrong.");
            p.verified = true;
            JsonObject json = json(Bank.answer(answer, Bank.OK, null));
            json.add("images", new Gson().toJsonTree(seed.images));
            json.addProperty("imgLocation", server.address + seed.imgLocation);
            json.addProperty("textInfo", seed.textInfo);
            for (int i = 0; i < 5; i++) json.addProperty("tip" + (i + 1), String.valueOf(seed.tips.get(i)));
            return json;
        });
        server.open("registrationUsers/stepThree", JsonObject.class, (request, none) -> {
            RegistrationStepThreeRespDT answer = new RegistrationStepThreeRespDT();
            Pending p = pending.get(text(request, "customerNo"));
            if (p == null || !p.verified) return Bank.answer(answer, Bank.REFUSED, "Please verify your mobile number first.");
            Bank.Customer customer = p.flag.equals("1") ? null : enrolled(bank, p.record.customerNo);
            String userName = text(request, "clientId"), password = text(request, "userPwd"), transactionPassword = text(request, "transactionPwd");
            Bank.Customer holder = bank.customer(userName);
            if (holder != null && holder != customer) return Bank.answer(answer, Bank.REFUSED, "This user name is taken.");
            String fault = passwordFault(seed, password, text(request, "confirmUserPwd"));
            if (fault == null && "0".equals(seed.secCodeForTraPass)) {
                fault = transactionFault(seed, password, transactionPassword, text(request, "confirmTransPwd"));
            }
            if (fault != null) return Bank.answer(answer, Bank.REFUSED, fault);
            if (customer == null) {
                customer = prospect(seed, p.record.customerNo);
                bank.customers.add(customer);
            }
            customer.userName = userName;
            customer.password = password;
            customer.transactionPassword = "0".equals(seed.secCodeForTraPass) ? transactionPassword : "";
            pending.remove(p.record.customerNo);
            return Bank.answer(answer, Bank.OK, null);
        });
        server.on("profile/tips", RequestCommonDT.class, (request, session) -> {
            // the app asks in the same words for either password: while the bank holds the customer to
            // set or change his transaction password (profile/checkTraPass), it is that password's rules
            Bank.Customer c = session.customer;
            boolean transaction = mustChangeTransactionPassword(c) || c.transactionPassword == null || c.transactionPassword.isEmpty();
            List<Integer> tips = transaction ? List.of(seed.minTransactionPassword, 0, 0, 0, 0) : seed.tips;
            TipsRespDT answer = new TipsRespDT();
            answer.setTip1(String.valueOf(tips.get(0)));
            answer.setTip2(String.valueOf(tips.get(1)));
            answer.setTip3(String.valueOf(tips.get(2)));
            answer.setTip4(String.valueOf(tips.get(3)));
            answer.setTip5(String.valueOf(tips.get(4)));
            return Bank.answer(answer, Bank.OK, null);
        });
        server.on("profile/changePasswordNew", ChangePassReqDT.class, (request, session) -> {
            Bank.Customer c = session.customer;
            boolean login = "1".equals(request.getPasswordType());
            boolean unset = c.transactionPassword == null || c.transactionPassword.isEmpty();
            String current = login || unset ? c.password : c.transactionPassword;
            ResponseCommonDT answer = new ResponseCommonDT();
            if (!current.equals(request.getCurrPassword())) return Bank.answer(answer, Bank.REFUSED, "The current password is wrong.");
            if (current.equals(request.getNewPassword())) return Bank.answer(answer, Bank.REFUSED, "The new password must differ from the current one.");
            String fault = login ? passwordFault(seed, request.getNewPassword(), request.getVerifyNewPassword())
                    : transactionFault(seed, c.password, request.getNewPassword(), request.getVerifyNewPassword());
            if (fault != null) return Bank.answer(answer, Bank.REFUSED, fault);
            if (login) {
                c.password = request.getNewPassword();
                if (c instanceof Member m) m.mustChangePassword = false;
                return Bank.answer(answer, Bank.OK, "Your password has been changed.");
            }
            c.transactionPassword = request.getNewPassword();
            if (c instanceof Member m) m.mustChangeTransactionPassword = false;
            return Bank.answer(answer, Bank.OK, unset ? "Your transaction password has been set." : "Your transaction password has been changed.");
        });
        server.open("generalInfo/retraveMobileType", AppInfoReq.class, (request, none) -> {
            InformationRespDT answer = new InformationRespDT();
            if (!"14".equals(request.getDataMode())) return AccountDetailsApi.page(request);
            answer.setText(seed.storeUrl);
            return Bank.answer(answer, Bank.OK, null);
        });
        server.open("ocr/uploadId", JsonObject.class, (request, none) -> read(text(request, "image")));
        server.open("ocr/getOCRLists", JsonObject.class, (request, none) -> {
            JsonObject json = json(Bank.answer(new ResponseCommonDT(), Bank.OK, null));
            json.addProperty("countryCode", seed.ocr.countryCode);
            json.addProperty("countryDesc", seed.ocr.countryDesc);
            for (Map.Entry<String, List<Map<String, String>>> list : seed.ocr.lists.entrySet()) {
                json.add(list.getKey(), new Gson().toJsonTree(list.getValue()));
            }
            return json;
        });
        server.open("ocr/submitOCR", JsonObject.class, (request, none) -> {
            ResponseCommonDT answer = new ResponseCommonDT();
            for (String field : new String[] {"nationalNumber", "firstName", "lastName", "dateOfBirth", "idExpiryDate", "mobileNumber", "branch"}) {
                String value = text(request, field);
                if (value == null || value.isEmpty()) return Bank.answer(answer, Bank.REFUSED, "The application is incomplete: " + field + ".");
            }
            for (Record r : seed.records) {
                if (r.nationalNumber.equals(text(request, "nationalNumber"))) {
                    return Bank.answer(answer, Bank.REFUSED, "You are a customer of the bank already. Please register online.");
                }
            }
            if (applications.containsKey(text(request, "nationalNumber"))) {
                return Bank.answer(answer, Bank.REFUSED, "An application with this national number is under review.");
            }
            String reference = "ON" + (100001 + applications.size());
            applications.put(text(request, "nationalNumber"), request);
            sms(text(request, "mobileNumber"), "Your Bratavik application " + reference + " was received.");
            return Bank.answer(answer, Bank.OK, "Your application " + reference + " was received. The branch will call you to open your account.");
        });
        minOsRelease = seed.minOsRelease;
    }

    /**
     * The OCR service's reading of the ID card picture: the card's code (a QR code of "field=value"
     * lines: nationalId, name1-4, refName1-4, gender, birthDate, cardExpDate, cardNumber). A picture
     * with no readable code gives an empty reading.
     */
    private static JsonObject read(String image) {
        JsonObject card = new JsonObject();
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image)));
            int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)));
            for (String line : new QRCodeReader().decode(bitmap).getText().split("\\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) card.addProperty(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        } catch (Exception e) {
            // no picture, or no code on it
        }
        return card;
    }

    /**
     * A login with the right password that the bank holds back: the app is too old for the bank
     * (its phone's Android release is below the bank's minimum, setting bank.minOsRelease, or the
     * bank serves the customer only on the updated app), or the
     * customer's channel ID is missing or wrong. Null lets the login through.
     */
    static LoginRespDT hold(Bank.Customer customer, LoginReqDT request) {
        String min = System.getProperty("bank.minOsRelease", minOsRelease);
        if (min != null && !min.isEmpty() && major(request.getOsRelease()) < major(min) || customer instanceof Member u && u.mustUpdate) {
            return Bank.answer(new LoginRespDT(), UPDATE, "This version of the app is no longer supported. Please update it.");
        }
        if (customer instanceof Member m && m.channelId != null && !m.channelId.isEmpty()) {
            if (request.getChannelId() == null || request.getChannelId().isEmpty()) {
                return Bank.answer(new LoginRespDT(), CHANNEL_ID, "Please enter your channel ID.");
            }
            if (!m.channelId.equals(request.getChannelId())) {
                return Bank.answer(new LoginRespDT(), WRONG_CHANNEL_ID, "The channel ID is wrong. Please try again.");
            }
        }
        return null;
    }

    static boolean mustChangePassword(Bank.Customer customer) {
        return customer instanceof Member m && m.mustChangePassword;
    }

    static boolean mustChangeTransactionPassword(Bank.Customer customer) {
        return customer instanceof Member m && m.mustChangeTransactionPassword;
    }

    /** A text field of a request read as JSON (the registration data classes carry only what the app reads). */
    private static String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : null;
    }

    private static JsonObject json(ResponseCommonDT answer) {
        return new Gson().toJsonTree(answer).getAsJsonObject();
    }

    private static int major(String release) {
        try {
            return Integer.parseInt(release == null ? "0" : release.split("\\.")[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Bank.Customer enrolled(Bank bank, String customerNo) {
        for (Bank.Customer c : bank.customers) {
            if (c.customerNo.equals(customerNo)) return c;
        }
        return null;
    }

    private static Bank.Customer prospect(Seed seed, String customerNo) {
        for (Member m : seed.prospects) {
            if (m.customerNo.equals(customerNo)) return m;
        }
        throw new IllegalStateException("no accounts for customer " + customerNo);
    }

    /** Why a new login password is refused (the rules of the tips), or null. */
    private static String passwordFault(Seed seed, String password, String confirm) {
        if (password == null || !password.equals(confirm)) return "The passwords do not match.";
        int upper = 0, digits = 0, lower = 0, symbols = 0;
        for (char ch : password.toCharArray()) {
            if (Character.isUpperCase(ch)) upper++;
            else if (Character.isDigit(ch)) digits++;
            else if (Character.isLowerCase(ch)) lower++;
            else symbols++;
        }
        List<Integer> t = seed.tips;
        if (password.length() < t.get(0) || upper < t.get(1) || digits < t.get(2) || lower < t.get(3) || symbols < t.get(4)) {
            return "The password does not follow the password rules.";
        }
        return null;
    }

    /** Why a new transaction password is refused, or null. */
    private static String transactionFault(Seed seed, String loginPassword, String password, String confirm) {
        if (password == null || !password.equals(confirm)) return "The transaction passwords do not match.";
        if (password.length() < seed.minTransactionPassword) return "The transaction password is too short.";
        if (password.equals(loginPassword)) return "The transaction password must differ from the login password.";
        return null;
    }
}
