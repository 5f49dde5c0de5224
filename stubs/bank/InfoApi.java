/*
 * Stand-in for the bank's server, which can't be had here: the public information the app shows
 * before login (FAQs, branches and ATMs, bank contacts, exchange rates, terms and conditions) and
 * the currency converter. The texts, in English (lang "1") and Arabic ("2"), come from info.json
 * beside this class; the rates are the bank's (Bank.currencies), with the bank's margin on them.
 */
package bank;

import com.bratavik.ws.datatransfer.CurrencyCalcRespDT;
import com.bratavik.ws.datatransfer.CurrencyDT;
import com.bratavik.ws.datatransfer.applicationinfo.AppInfoReq;
import com.bratavik.ws.datatransfer.applicationinfo.ApplicationInfoRespDT;
import com.bratavik.ws.datatransfer.applicationinfo.BankInfoDT;
import com.bratavik.ws.datatransfer.applicationinfo.BranchDT;
import com.bratavik.ws.datatransfer.applicationinfo.FAQsDT;
import com.bratavik.ws.datatransfer.applicationinfo.TermsCondetionsDT;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class InfoApi {

    /** The texts of one language. */
    static class Texts {
        List<FAQsDT> faqList;
        List<BankInfoDT> bankInfoList;
        List<BranchDT> branchList;
        List<BranchDT> atmList;
        String terms;
        Map<String, String> currencyNames;
    }

    static class Info {
        /** The bank's margin: it buys a foreign currency this share below its rate and sells it as much above. */
        BigDecimal rateSpread;
        Map<String, Texts> languages;
    }

    private InfoApi() {
    }

    static void register(BankServer server, Bank bank) {
        Info info = load();
        server.open("generalInfo/getAppInfo", AppInfoReq.class, (request, none) -> appInfo(bank, info, request));
        server.open("currencies/exchangeCalculatorNew", CurrencyDT.class, (request, none) -> convert(bank, info, request));
    }

    private static Info load() {
        return Bank.seed("info.json", Info.class);
    }

    private static Texts texts(Info info, String lang) {
        return info.languages.get("2".equals(lang) ? "2" : "1");
    }

    /**
     * The list that the data mode asks for, in the request's language: 1 FAQs, 2 branches and
     * ATMs, 3 bank contacts, 4 exchange rates, 5 terms and conditions. The other lists come empty.
     */
    private static ApplicationInfoRespDT appInfo(Bank bank, Info info, AppInfoReq request) {
        Texts texts = texts(info, request.getLang());
        String mode = request.getDataMode() == null ? "" : request.getDataMode();
        ApplicationInfoRespDT answer = new ApplicationInfoRespDT();
        answer.setFaqList(mode.equals("1") ? texts.faqList : new ArrayList<>());
        answer.setBranchList(mode.equals("2") ? texts.branchList : new ArrayList<>());
        answer.setAtmList(mode.equals("2") ? texts.atmList : new ArrayList<>());
        answer.setBankInfoList(mode.equals("3") ? texts.bankInfoList : new ArrayList<>());
        answer.setCurrencyDTList(mode.equals("4") ? rates(bank, info, texts) : new ArrayList<>());
        List<TermsCondetionsDT> terms = new ArrayList<>();
        if (mode.equals("5")) {
            TermsCondetionsDT text = new TermsCondetionsDT();
            text.setText(texts.terms);
            terms.add(text);
        }
        answer.setTermsCondetionsDT(terms);
        if (!mode.matches("[1-5]")) return Bank.answer(answer, Bank.REFUSED, "Unknown data mode " + mode + ".");
        return Bank.answer(answer, Bank.OK, null);
    }

    /** Each currency with the bank's buying and selling rate in its base currency. */
    private static List<CurrencyDT> rates(Bank bank, Info info, Texts texts) {
        List<CurrencyDT> rates = new ArrayList<>();
        for (Bank.Currency c : bank.currencies) {
            CurrencyDT row = new CurrencyDT();
            row.setCurCode(c.code);
            row.setAltCurCode(c.desc);
            row.setDescription(texts.currencyNames.getOrDefault(c.code, c.desc));
            row.setBuyRate(buying(info, c).toPlainString());
            row.setSellRate(selling(info, c).toPlainString());
            rates.add(row);
        }
        return rates;
    }

    /** The rates as listed, to four places; the converter works with these. */
    private static BigDecimal buying(Info info, Bank.Currency c) {
        return (c.rate.compareTo(BigDecimal.ONE) == 0 ? c.rate : c.rate.multiply(BigDecimal.ONE.subtract(info.rateSpread))).setScale(4, RoundingMode.HALF_UP);
    }

    private static BigDecimal selling(Info info, Bank.Currency c) {
        return (c.rate.compareTo(BigDecimal.ONE) == 0 ? c.rate : c.rate.multiply(BigDecimal.ONE.add(info.rateSpread))).setScale(4, RoundingMode.HALF_UP);
    }

    /** How much of the target currency one unit of the source buys: the bank buys the one and sells the other. */
    private static CurrencyCalcRespDT convert(Bank bank, Info info, CurrencyDT request) {
        Bank.Currency from = find(bank, request.getFromCurrency());
        Bank.Currency to = find(bank, request.getToCurrency());
        CurrencyCalcRespDT answer = new CurrencyCalcRespDT();
        if (from == null || to == null) return Bank.answer(answer, Bank.REFUSED, "Unknown currency.");
        BigDecimal rate = from == to ? BigDecimal.ONE
                : buying(info, from).divide(selling(info, to), 6, RoundingMode.HALF_UP);
        answer.setRate(rate.toPlainString());
        return Bank.answer(answer, Bank.OK, null);
    }

    private static Bank.Currency find(Bank bank, String code) {
        for (Bank.Currency c : bank.currencies) {
            if (c.code.equals(code)) return c;
        }
        return null;
    }
}
