/*
 * Stand-in for the bank's server, which can't be had here: logging in and out, the customer's
 * rights (function codes), the transaction-password check and the personal details.
 */
package bank;

import com.bratavik.ws.datatransfer.LoginReqDT;
import com.bratavik.ws.datatransfer.LoginRespDT;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.client.ChackTraPassReqDT;
import com.bratavik.ws.datatransfer.client.ChackTraPassRespDT;
import com.bratavik.ws.datatransfer.client.ClientProfileReqDT;
import com.bratavik.ws.datatransfer.client.ClientProfileRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

final class LoginApi {

    private LoginApi() {
    }

    static void register(BankServer server, Bank bank) {
        server.open("login/newLoginAPI", LoginReqDT.class, (request, none) -> login(bank, request));
        server.on("clientAuthority/getClientAuthorityN", RequestCommonDT.class, (request, session) ->
                session.customer.functions.contains(request.getFunctionName())
                        ? Bank.answer(new ResponseCommonDT(), Bank.OK, null)
                        : Bank.answer(new ResponseCommonDT(), Bank.REFUSED, "This service is not available to you."));
        server.on("clientAuthority/logoutFromMobileN", RequestCommonDT.class, (request, session) -> {
            bank.logout(session);
            return Bank.answer(new ResponseCommonDT(), Bank.OK, null);
        });
        server.on("profile/checkTraPass", ChackTraPassReqDT.class, (request, session) -> {
            ChackTraPassRespDT answer = new ChackTraPassRespDT();
            String password = session.customer.transactionPassword;
            if (EnrolmentApi.mustChangeTransactionPassword(session.customer)) {
                answer.setGlobalPar("GLOBAL_CHANGE_PASSWORD");
                return Bank.answer(answer, Bank.REFUSED, "Please change your transaction password.");
            }
            if (password != null && !password.isEmpty()) return Bank.answer(answer, Bank.OK, null);
            answer.setGlobalPar("GLOBAL_SETTRA_PASS");
            return Bank.answer(answer, Bank.REFUSED, "Please set your transaction password.");
        });
        server.on("profile/getPersonalDetailsNew2", ClientProfileReqDT.class, (request, session) -> profile(bank, session.customer));
    }

    /** LoginPage sends the user name and password as CryptoHelper.encode made them: Base64. */
    private static LoginRespDT login(Bank bank, LoginReqDT request) {
        Bank.Customer customer = bank.customer(decode(request.getClientId()));
        if (customer == null || !customer.password.equals(decode(request.getPassword()))) {
            return Bank.answer(new LoginRespDT(), Bank.REFUSED, "The user name or the password is wrong.");
        }
        LoginRespDT held = EnrolmentApi.hold(customer, request);
        if (held != null) return held;
        Bank.Session session = bank.login(customer, request.getSerialDevice());
        LoginRespDT answer = new LoginRespDT();
        answer.setCustomerNo(customer.customerNo);
        answer.setBranchCode(customer.branchCode);
        answer.setUserName(customer.name);
        answer.setSesstionNum(session.token);
        answer.setLastLoginDate(customer.lastLogin == null ? "" : customer.lastLogin);
        answer.setBioToken(customer.bioToken == null ? "" : customer.bioToken);
        customer.lastLogin = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
        return Bank.answer(answer, EnrolmentApi.mustChangePassword(customer) ? EnrolmentApi.CHANGE_PASSWORD : Bank.OK, null);
    }

    private static String decode(String value) {
        try {
            return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static ClientProfileRespDT profile(Bank bank, Bank.Customer customer) {
        Bank.Profile p = customer.profile;
        ClientProfileRespDT answer = new ClientProfileRespDT();
        answer.setAddress(p.address);
        answer.setMobileNum(p.mobileNum);
        answer.setTelNum(p.telNum);
        answer.setUserEmail(p.userEmail);
        answer.setNationality(p.nationality);
        answer.setNationDesc(country(bank, p.nationality));
        answer.setNationalityNum(p.nationalityNum);
        answer.setSecondNationality(p.secondNationality);
        answer.setSecNationDesc(country(bank, p.secondNationality));
        answer.setBiometricParFlag(bank.settings.biometricParFlag);
        answer.setBiometricClientFlag(customer.bioToken == null || customer.bioToken.isEmpty() ? "0" : "1");
        return Bank.answer(answer, Bank.OK, null);
    }

    /** A country's name from text table 10 (countries by ISO number), as the app reads it too. */
    private static String country(Bank bank, String code) {
        for (TextTabAllParamsDT row : bank.textTabs.get("10")) {
            if (row.getTabEnt().equals(code)) return row.getDescription();
        }
        return "";
    }
}
