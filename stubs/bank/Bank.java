/*
 * Stand-in for the bank's server, which can't be had here: the bank it keeps in memory. It is read
 * from bank.json beside this class (customers with their credentials, function codes, profile and
 * accounts; currencies with their rates; the text tables; bank settings), and the requests change it.
 */
package bank;

import app.util.HashUtils;

import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public class Bank {

    /** Error codes of the answers: done, refused with a message, and the session is not (or no longer) open. */
    public static final String OK = "0";
    public static final String REFUSED = "1";
    public static final String SESSION_ENDED = "2274";

    public List<Currency> currencies;
    public Settings settings;
    public List<Customer> customers;
    public Map<String, List<TextTabAllParamsDT>> textTabs;
    /** The open session of each customer; a new login replaces it. */
    private final transient Map<Customer, Session> sessions = new HashMap<>();

    public static class Currency {
        public String code;
        public String desc;
        /** Name of the flag drawable the app shows for it. */
        public String flag;
        public int decimals;
        /** Value of one unit in the bank's base currency. */
        public BigDecimal rate;
    }

    public static class Settings {
        public String biometricParFlag;
        public String secCodeRemark;
        public String secCodeCurrList;
    }

    public static class Customer {
        public String userName;
        public String password;
        public String transactionPassword;
        public String customerNo;
        public String branchCode;
        public String name;
        public String preferredCurrency;
        public String bioToken;
        public List<String> functions;
        public Profile profile;
        public List<Account> accounts;
        public transient String lastLogin;
    }

    public static class Profile {
        public String address;
        public String mobileNum;
        public String telNum;
        public String userEmail;
        public String nationality;
        public String nationalityNum;
        public String secondNationality;
    }

    public static class Account {
        /** Branch/customer/currency/ledger/sub-account, "/" between the parts. */
        public String number;
        public String iban;
        /** The kind of account, as the bank names it. */
        public String name;
        /** The customer's own name for it (a rename); null until then. */
        public String nickname;
        public String currency;
        /** current, saving or deposit. */
        public String type;
        public BigDecimal balance;
    }

    public static class Session {
        public Customer customer;
        public String token;
        public String serial;
    }

    public static Bank load() {
        return seed("bank.json", Bank.class);
    }

    /** Reads a seed file that lies beside these classes. */
    static <T> T seed(String file, Class<T> type) {
        try (Reader in = new InputStreamReader(Bank.class.getResourceAsStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        } catch (Exception e) {
            throw new IllegalStateException(file + " not readable", e);
        }
    }

    public Customer customer(String userName) {
        for (Customer c : customers) {
            if (c.userName.equalsIgnoreCase(userName)) return c;
        }
        return null;
    }

    /** Opens a new session for the customer on the device with this serial; an older one ends. */
    public Session login(Customer customer, String serial) {
        Session session = new Session();
        session.customer = customer;
        session.token = String.valueOf(ThreadLocalRandom.current().nextLong(100000000L, 1000000000L));
        session.serial = serial;
        sessions.put(customer, session);
        return session;
    }

    /**
     * The open session the request belongs to, or null. The app sends the user name it logged in
     * with (upper case), the customer number, and hashValue = HashUtils.hash(clientId + session
     * number + Build.SERIAL) (ApiClient.buildWsRequest).
     */
    public Session session(RequestCommonDT request) throws NoSuchAlgorithmException {
        Customer customer = customer(request.getClientId());
        Session session = customer == null ? null : sessions.get(customer);
        if (session == null || !customer.customerNo.equals(request.getCustomerNo())) return null;
        String hash = HashUtils.hash(request.getClientId() + session.token + session.serial);
        return hash.equals(request.getHashValue()) ? session : null;
    }

    /** Whether the password is the fingerprint's: the device id followed by the customer's token with its '=' left out. */
    public static boolean fingerprint(Customer c, String password) {
        String token = c.bioToken == null ? "" : c.bioToken.replace("=", "");
        return !token.isEmpty() && password != null && password.endsWith(token);
    }

    public void logout(Session session) {
        sessions.remove(session.customer, session);
    }

    public Currency currency(String code) {
        for (Currency c : currencies) {
            if (c.code.equals(code)) return c;
        }
        throw new IllegalArgumentException("no currency " + code);
    }

    /** The amount as the bank writes it: grouped, with the currency's decimals; a debit gets " Dr". */
    public static String format(BigDecimal amount, Currency currency) {
        DecimalFormat f = new DecimalFormat("#,##0" + (currency.decimals > 0 ? "." + "0".repeat(currency.decimals) : ""),
                DecimalFormatSymbols.getInstance(Locale.US));
        return f.format(amount.abs()) + (amount.signum() < 0 ? " Dr" : "");
    }

    /** The customer's balances added up in the given currency, at the bank's rates. */
    public BigDecimal total(Customer customer, Currency in) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Account a : customer.accounts) {
            sum = sum.add(a.balance.multiply(currency(a.currency).rate));
        }
        return sum.divide(in.rate, in.decimals, RoundingMode.HALF_UP);
    }

    public static <T extends ResponseCommonDT> T answer(T response, String code, String message) {
        response.setErrorCode(code);
        response.setErrorMessage(message);
        return response;
    }
}
