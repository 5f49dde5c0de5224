/*
 * Declares the app's HTTP contract with its backend as a Retrofit service interface: each method
 * pairs a relative POST path with a request object sent as the body and the class the answer is
 * decoded into. Retrofit builds the implementation at runtime from these annotations, and each
 * method only returns an unexecuted Call, which the caller runs with execute or enqueue. Bodies
 * and answers pass through whatever converter the Retrofit instance was built with, and the
 * interface itself holds no state. Many features come as groups of endpoints that share request or
 * response types, such as a validate or confirm call next to a submit or success call, but nothing
 * here enforces an order between them. Several method names are overloaded, and the compiler picks
 * the path from the static type of the body argument.
 */
package com.bratavik.mobile.common;

import model.AccountsListReq;
import cas.AccountStatusReq;
import cas.AliasStatusReq;
import cas.AliasAccountLinkReq;
import model.AliasListReq;
import model.CasAccountsDT;
import model.AccountRegValidateReq;
import model.AccountRegSubmitReq;
import cas.CasValidationReq;
import cas.CasRegistrationReq;
import cas.AliasRegSubmitReq;
import cas.CusStatusReq;
import cas.QrScanReq;

import com.change.it.bean.bean.request.SepBillersCfg;
import com.change.it.bean.bean.request.dt.BillerCategoryReqDT;
import com.change.it.bean.bean.request.dt.BillerCategoryRespDT;
import com.change.it.bean.bean.request.dt.FieldElementsRespDT;
import com.change.it.bean.bean.request.dt.FieldsElementReqDT;
import com.change.it.bean.bean.request.dt.ServicesConfigReqDT;
import com.change.it.bean.bean.request.dt.ServicesConfigRespDT;
import com.bratavik.efawatercom.datatransfer.MyWcSrviceType;
import com.bratavik.mobile.sybill.onetimepayment.PayBillsSYReqNewDT;
import com.bratavik.ws.datatransfer.CardToCardReqDT;
import com.bratavik.ws.datatransfer.CurrencyCalcRespDT;
import com.bratavik.ws.datatransfer.CurrencyDT;
import com.bratavik.ws.datatransfer.GenericResponse;
import com.bratavik.ws.datatransfer.LoginReqDT;
import com.bratavik.ws.datatransfer.LoginRespDT;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.account.debit.AccountDebitReqDT;
import com.bratavik.ws.datatransfer.account.debit.AccountPickerCardRespDT;
import com.bratavik.ws.datatransfer.account.debit.AccountRespDT;
import com.bratavik.ws.datatransfer.account.debit.CurrencyTransReqDT;
import com.bratavik.ws.datatransfer.account.debit.CurrencyTransRespDT;
import com.bratavik.ws.datatransfer.account.debit.PreferCurReqDT;
import com.bratavik.ws.datatransfer.applicationinfo.AppInfoReq;
import com.bratavik.ws.datatransfer.applicationinfo.ApplicationInfoRespDT;
import com.bratavik.ws.datatransfer.applicationinfo.InformationRespDT;
import com.bratavik.ws.datatransfer.applicationinfo.SysInfoReqDT;
import com.bratavik.ws.datatransfer.applicationinfo.TermsCondetionsDT;
import com.bratavik.ws.datatransfer.bank.BankReqDT;
import com.bratavik.ws.datatransfer.bank.BankRespDT;
import com.bratavik.ws.datatransfer.bank.SwiftBraRespDT;
import com.bratavik.ws.datatransfer.beneficiaries.BenefInsideReqDT;
import com.bratavik.ws.datatransfer.beneficiaries.BenefSecCodRespDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryReqDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryRespDT;
import com.bratavik.ws.datatransfer.bio.BiometricReqDT;
import com.bratavik.ws.datatransfer.bio.BiometricRespDT;
import com.bratavik.ws.datatransfer.blc.BLCTransferConfReqDT;
import com.bratavik.ws.datatransfer.blc.BLCTransferConfRespDT;
import com.bratavik.ws.datatransfer.blc.BLCTransferReqDT;
import com.bratavik.ws.datatransfer.blc.BLCTransferRespDT;
import com.bratavik.ws.datatransfer.branch.BranchRegRespDT;
import com.bratavik.ws.datatransfer.branch.BranchReqDT;
import com.bratavik.ws.datatransfer.branch.BranchRespDT;
import com.bratavik.ws.datatransfer.cardless.CardLessAddBenefReqDT;
import com.bratavik.ws.datatransfer.cardless.CardLessAddSuccReapDT;
import com.bratavik.ws.datatransfer.cardless.CardLessBenefRespDT;
import com.bratavik.ws.datatransfer.cardless.CardLessConfReqDT;
import com.bratavik.ws.datatransfer.cardless.CardLessConfRespDT;
import com.bratavik.ws.datatransfer.cardless.CardLessDeleteBenefReqDT;
import com.bratavik.ws.datatransfer.cardless.CardLessInqReqDT;
import com.bratavik.ws.datatransfer.cardless.CardLessInqRespDT;
import com.bratavik.ws.datatransfer.cardless.CardLessResendRespDT;
import com.bratavik.ws.datatransfer.cardless.CardLessRespDT;
import com.bratavik.ws.datatransfer.cardless.CardLessSucRespDT;
import com.bratavik.ws.datatransfer.cardless.CardLessSuccReqDT;
import com.bratavik.ws.datatransfer.cards.CardDetailsDT;
import com.bratavik.ws.datatransfer.cards.CardHistoryReqDT;
import com.bratavik.ws.datatransfer.cards.CardHistoryRespDT;
import com.bratavik.ws.datatransfer.cards.CardsConfReqDT;
import com.bratavik.ws.datatransfer.cards.CardsConfRespDT;
import com.bratavik.ws.datatransfer.cards.CardsReqDT;
import com.bratavik.ws.datatransfer.cards.CardsRespDT;
import com.bratavik.ws.datatransfer.changepassword.ChangePassReqDT;
import com.bratavik.ws.datatransfer.charts.ChartsReqDT;
import com.bratavik.ws.datatransfer.charts.ChartsRespDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookFeesReqDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookFeesRespDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookFollowRespDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookReqDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookSuccReqDT;
import com.bratavik.ws.datatransfer.chequebook.PostDateChequeReqDT;
import com.bratavik.ws.datatransfer.chequebook.PostDateChequeRespDT;
import com.bratavik.ws.datatransfer.chequebook.PostDateChequeSuccRespDT;
import com.bratavik.ws.datatransfer.chequebook.SecCodeChequeBookRespDT;
import com.bratavik.ws.datatransfer.client.ChackTraPassReqDT;
import com.bratavik.ws.datatransfer.client.ChackTraPassRespDT;
import com.bratavik.ws.datatransfer.client.ClientProfileReqDT;
import com.bratavik.ws.datatransfer.client.ClientProfileRespDT;
import com.bratavik.ws.datatransfer.client.RenameAccountReqDT;
import com.bratavik.ws.datatransfer.client.TipsRespDT;
import com.bratavik.ws.datatransfer.common.SecurityCodeReqDT;
import com.bratavik.ws.datatransfer.common.SecurityCodeRespDT;
import com.bratavik.ws.datatransfer.currency.AccountRateRespDT;
import com.bratavik.ws.datatransfer.currency.CurrencyReqDT;
import com.bratavik.ws.datatransfer.currency.CurrencyRespDT;
import com.bratavik.ws.datatransfer.instantpay.CalRequestToPayReqDT;
import com.bratavik.ws.datatransfer.instantpay.CalRequestToPayRespDT;
import com.bratavik.ws.datatransfer.instantpay.ConfirmInOutPaymentsReqDT;
import com.bratavik.ws.datatransfer.instantpay.ConfirmInOutPaymentsRespDT;
import com.bratavik.ws.datatransfer.instantpay.GetInOutPaymentsReqDT;
import com.bratavik.ws.datatransfer.instantpay.GetInOutPaymentsRespDT;
import com.bratavik.ws.datatransfer.instantpay.GetInOutRequestToPayReqDT;
import com.bratavik.ws.datatransfer.instantpay.GetInOutRequestToPayRespDT;
import com.bratavik.ws.datatransfer.instantpay.ManageSendPaymentReqDT;
import com.bratavik.ws.datatransfer.instantpay.ManageSendPaymentRespDT;
import com.bratavik.ws.datatransfer.instantpay.RequestToPayRespDT;
import com.bratavik.ws.datatransfer.instantpay.RequestToPaymentReqDT;
import com.bratavik.ws.datatransfer.instantpay.RequestToPaymentRespDT;
import com.bratavik.ws.datatransfer.instantpay.SendPaymentReqDT;
import com.bratavik.ws.datatransfer.instantpay.SendPaymentRespDT;
import com.bratavik.ws.datatransfer.instantpay.UpdateStatusReqDT;
import com.bratavik.ws.datatransfer.instantpay.UpdateStatusRespDT;
import com.bratavik.ws.datatransfer.instantpay.ValidateInOutPaymentsReqDT;
import com.bratavik.ws.datatransfer.instantpay.ValidateInOutPaymentsRespDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositDetailsReqDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositDetailsRespDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositListReqDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositListRespDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositReqDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositRespDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositSubmitReqDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositSumbitRespDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositValidationReqDT;
import com.bratavik.ws.datatransfer.islamicDeposit.IslamicDepositValidationRespDT;
import com.bratavik.ws.datatransfer.kyc.KycCommReqDT;
import com.bratavik.ws.datatransfer.kyc.KycListsRespDT;
import com.bratavik.ws.datatransfer.kyc.KycReqDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;
import com.bratavik.ws.datatransfer.loan.LoanDetailsRespDT;
import com.bratavik.ws.datatransfer.loan.LoanReqDT;
import com.bratavik.ws.datatransfer.loan.LoanRespDT;
import com.bratavik.ws.datatransfer.meps.creditcard.cardstatuschange.CardStatusChangeResponse;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.AllCardsRespDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.GetTransactionsReqDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.GetTransactionsRespDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.PointBalanceRespDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.UpdateCardToPayReqDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.UpdateCardToPayRespDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.cardrisk.CardRiskReqDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.cardrisk.GetCardLimitRiskResponseNew;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.cardrisk.SetCardLimitRiskResponse;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.changemobile.ChangeMobileNoReqDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.changemobile.ChangeMobileNoResponse;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.fulldetails.CardFullDetailsReqDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.fulldetails.CardFullDetailsResponseNew;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.translistmerch.TransWithMerResponseNew;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.translistmerch.TransactionMerReqDT;
import com.bratavik.ws.datatransfer.meps.prepaid.CardAcntInqReqDT;
import com.bratavik.ws.datatransfer.meps.prepaid.CardChangeStatusReqDT;
import com.bratavik.ws.datatransfer.meps.prepaid.CardReloadReqDT;
import com.bratavik.ws.datatransfer.meps.prepaid.CardReloadResDT;
import com.bratavik.ws.datatransfer.meps.prepaid.TransListReqDT;
import com.bratavik.ws.datatransfer.meps.prepaid.cardaccountinquiry.CardAccountInquiryResponseNew;
import com.bratavik.ws.datatransfer.meps.prepaid.cardlist.CardListResponseNew;
import com.bratavik.ws.datatransfer.meps.prepaid.cardstatuschange.CardStatusChangeResponseNew;
import com.bratavik.ws.datatransfer.meps.prepaid.translist.TransactionListResponseNew;
import com.bratavik.ws.datatransfer.messages.MessageReqDT;
import com.bratavik.ws.datatransfer.messages.MessagesRespDT;
import com.bratavik.ws.datatransfer.ocr.OCRListsReqDT;
import com.bratavik.ws.datatransfer.ocr.OCRListsRespDT;
import com.bratavik.ws.datatransfer.ocr.OCRReqDT;
import com.bratavik.ws.datatransfer.ocr.OCRRespDT;
import com.bratavik.ws.datatransfer.ocr.OCRResponse;
import com.bratavik.ws.datatransfer.openaccount.OpenAccountConfReqDT;
import com.bratavik.ws.datatransfer.openaccount.OpenAccountConfRespDT;
import com.bratavik.ws.datatransfer.openaccount.OpenAccountReqDT;
import com.bratavik.ws.datatransfer.openaccount.OpenAccountRespDT;
import com.bratavik.ws.datatransfer.otp.OtpPageReqDT;
import com.bratavik.ws.datatransfer.otp.OtpPageRespDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepOneReqDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepOneRespDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepThreeReqDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepThreeRespDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepTwoReqDT;
import com.bratavik.ws.datatransfer.registrationusers.RegistrationStepTwoRespDT;
import com.bratavik.ws.datatransfer.settlement.CreditCardListSetRespDT;
import com.bratavik.ws.datatransfer.settlement.CreditCardSetReqDT;
import com.bratavik.ws.datatransfer.ssc.SSCReqDT;
import com.bratavik.ws.datatransfer.ssc.SSCRespDT;
import com.bratavik.ws.datatransfer.standInst.StandInstFallowRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabRespDT;
import com.bratavik.ws.datatransfer.transaction.TransactionAccountRespDT;
import com.bratavik.ws.datatransfer.transaction.TransactionHistoryReqDT;
import com.bratavik.ws.datatransfer.transaction.TransactionHistoryRespDT;
import com.bratavik.ws.datatransfer.transaction.TransactionReqDT;
import com.bratavik.ws.datatransfer.transaction.TransactionRespDT;
import com.bratavik.ws.datatransfer.transfers.TransBetAccountConfReqDT;
import com.bratavik.ws.datatransfer.transfers.TransBetAccountConfRespDT;
import com.bratavik.ws.datatransfer.transfers.TransBetAccountSuccReqDT;
import com.bratavik.ws.datatransfer.transfers.TransBetAccountSuccRespDT;
import com.bratavik.ws.datatransfer.transfers.TransInsideConfReqDT;
import com.bratavik.ws.datatransfer.transfers.TransInsideConfRespDT;
import com.bratavik.ws.datatransfer.transfers.TransInsideSecCodRespDT;
import com.bratavik.ws.datatransfer.transfers.TransInsideSuccReqDT;
import com.bratavik.ws.datatransfer.transfers.TransInsideSuccRespDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalConfReqDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalConfRespDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalIntRespDT;
import com.bratavik.ws.datatransfer.transfers.TransLocalSuccReqDT;
import com.bratavik.ws.datatransfer.transfers.loanrequest.TimeDepositReqDT;
import com.bratavik.ws.datatransfer.transfers.loanrequest.TimeDepositRespDT;
import com.bratavik.ws.datatransfer.transfers.loanrequest.UploadImgReqDT;
import com.bratavik.ws.datatransfer.transfers.nip.NipTransConfReqDT;
import com.bratavik.ws.datatransfer.transfers.nip.NipTransConfRespDT;
import com.bratavik.ws.datatransfer.transfers.nip.NipTransReqDT;
import com.bratavik.ws.datatransfer.transfers.nip.NipTransRespDT;
import com.bratavik.ws.datatransfer.transfers.nip.NipTransSuccReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad40RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad41RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad42RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad43RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad44RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad45RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad46RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad47RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad48RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad50RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad52RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad53RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad57RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad59RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad64RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad65RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsDad67RespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowDetailsReqDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowRespDT;
import com.bratavik.ws.datatransfer.workflow.WorkflowUpdateReqDT;
import com.bratavik.ws.efawatercom.BillHistReqDT;
import com.bratavik.ws.efawatercom.BillHistRespDT;
import com.bratavik.ws.efawatercom.BillInquiryReqDT;
import com.bratavik.ws.efawatercom.BillInquiryRespDT;
import com.bratavik.ws.efawatercom.BillersRespDT;
import com.bratavik.ws.efawatercom.BulkInquiryReqDT;
import com.bratavik.ws.efawatercom.BulkInquiryRespDT;
import com.bratavik.ws.efawatercom.BulkPaySuccReqDT;
import com.bratavik.ws.efawatercom.EfawateerComReqDT;
import com.bratavik.ws.efawatercom.GetRegBillingRespDT;
import com.bratavik.ws.efawatercom.PayBillsConfReqDT;
import com.bratavik.ws.efawatercom.PayBillsConfRespDT;
import com.bratavik.ws.efawatercom.PayBillsSuccReqDT;
import com.bratavik.ws.efawatercom.PayBillsSuccRespDT;
import com.bratavik.ws.efawatercom.ServiceTypeRespDT;

import org.fenvomex.banking.sep.PayBillsSYSuccRespDT;
import org.fenvomex.banking.sep.online.cusAdd.types.BkSoAddCustIdenRequestUserNew;
import org.fenvomex.banking.sep.online.cusCreate.types.BkSoCreaCustIdenInUserNew;
import org.fenvomex.banking.sep.online.cusInquiry.types.BkSoInquCustIdenInUserNew;
import org.fenvomex.banking.sep.online.cusRemove.types.BkSoRemoCustIdenRequestUserNew;
import org.fenvomex.banking.sep.webServices.customerProfile.add.types.BkAddCustProfInUserNew;
import org.fenvomex.banking.sep.webServices.customerProfile.create.types.BkCreaCustProfInUserNew;
import org.fenvomex.banking.sep.webServices.customerProfile.inquiry.types.BkInquCustProfInUserNew;
import org.fenvomex.banking.sep.webServices.customerProfile.inquiry.types.BkInquCustProfResponse;
import org.fenvomex.banking.sep.webServices.customerProfile.remove.types.BkRemoCustProfInUserNew;
import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillPresentmentInUserNew;
import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillPresentmentResponse;
import org.fenvomex.banking.sep.webServices.paymentBill.request.types.BkBillPaymentInUser;
import org.fenvomex.banking.sep.webServices.paymentBill.request.types.BkBillPaymentResponse;
import org.fenvomex.banking.sep.webServices.prepaid.inquiry.types.BkPrepaidInquResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.request.BaseRequest;
import app.request.BranchRequest;
import app.request.MchRequest;
import app.request.QrDecoderRequest;

public interface RestApi {

    /**
     * swiftBranch, retLocBanks and retIntBanks all take BankReqDT, so one request object can feed
     * any of them. Only this one decodes into SwiftBraRespDT, while the other two share BankRespDT
     * and so can share one response handler.
     */
    @POST("banks/swiftBranchs")
    Call<SwiftBraRespDT> swiftBranch(@Body BankReqDT bankReq);

    /**
     * retLocBanks and retIntBanks have identical signatures, so the compiler cannot catch a mix-up
     * between them; the path string alone decides which list the server returns.
     */
    @POST("ben/retLocBanks")
    Call<BankRespDT> retLocBanks(@Body BankReqDT bankReq);

    /**
     * Same body and answer types as retLocBanks; only the ben/ path segment after the prefix
     * differs.
     */
    @POST("ben/retIntBanks")
    Call<BankRespDT> retIntBanks(@Body BankReqDT bankReq);

    /**
     * Takes BeneficiaryReqDT, the same type used by deleteBenef and the retrieve calls, whereas
     * the inside-bank variant below needs BenefInsideReqDT, so a request built for one kind cannot
     * be passed to the other without a compile error.
     */
    @POST("ben/addLocalIntBen")
    Call<ResponseCommonDT> addLocalIntBen(@Body BeneficiaryReqDT bankReq);

    /**
     * ResponseCommonDT here and in every unqualified use resolves to the imported datatransfer
     * class, not the one regNewBills names in full.
     */
    @POST("ben/addInsideBankBen")
    Call<ResponseCommonDT> addInsideBankBen(@Body BenefInsideReqDT bankReq);

    /**
     * The method name and the path differ (deleteBenef versus ben/delBen), so a search by endpoint
     * must use the annotation string, not the Java name.
     */
    @POST("ben/delBen")
    Call<ResponseCommonDT> deleteBenef(@Body BeneficiaryReqDT bankReq);

    /**
     * retrieveBeneficiaries, retrieveBenList and retrieveBeneficiariesN share BeneficiaryReqDT and
     * BeneficiaryRespDT, so the same request and the same handler work with any of the three; they
     * differ only in path, and the last one lives under beneficiary/ rather than ben/.
     */
    @POST("ben/retrieveBenefList")
    Call<BeneficiaryRespDT> retrieveBeneficiaries(@Body BeneficiaryReqDT bankReq);

    /**
     * Identical signature to retrieveBeneficiaries; only the path segment differs.
     */
    @POST("ben/retrieveBenList")
    Call<BeneficiaryRespDT> retrieveBenList(@Body BeneficiaryReqDT bankReq);

    /**
     * The path prefix is beneficiary/, not ben/, unlike the other beneficiary calls above.
     */
    @POST("beneficiary/retrieveBeneficiariesN")
    Call<BeneficiaryRespDT> retrieveBeneficiariesN(@Body BeneficiaryReqDT bankReq);

    /**
     * loginAPI, newLoginAPI and login all decode into LoginRespDT, so one login handler can serve
     * each; this one sends a plain RequestCommonDT, while newLoginAPI needs a LoginReqDT.
     */
    @POST("login/loginAPI")
    Call<LoginRespDT> loginAPI(@Body RequestCommonDT requestCommonDT);

    /**
     * insideBankSecCodes and locIntSecCodes share both types; the path alone chooses which set of
     * codes comes back.
     */
    @POST("ben/insideBankSecCodes")
    Call<BenefSecCodRespDT> insideBankSecCodes(@Body RequestCommonDT requestCommonDT);

    /**
     * Same signature as insideBankSecCodes, so swapping the two compiles silently.
     */
    @POST("ben/locIntSecCodes")
    Call<BenefSecCodRespDT> locIntSecCodes(@Body RequestCommonDT requestCommonDT);

    //nip
    @POST("nip/accountList")
    Call<NipTransRespDT> nipAccountList(@Body NipTransReqDT requestCommonDT);

    /**
     * The nip calls each take their own request class (NipTransReqDT, NipTransConfReqDT,
     * NipTransSuccReqDT), so data from nipConfirm's answer has to be copied into a new
     * NipTransSuccReqDT for nipSuccess; only nipSuccess answers with the common response type.
     */
    @POST("nip/confirm")
    Call<NipTransConfRespDT> nipConfirm(@Body NipTransConfReqDT  requestCommonDT);

    /**
     * Decodes only the common response, unlike nipConfirm, which has its own NipTransConfRespDT.
     */
    @POST("nip/success")
    Call<ResponseCommonDT> nipSuccess(@Body NipTransSuccReqDT reqDT);


    //login with username and password
    @POST("login/newLoginAPI")
    Call<LoginRespDT> newLoginAPI(@Body LoginReqDT reqDT);

    // login without username and password
    @POST("login/getLoginDataN")
    Call<LoginRespDT> login(@Body RequestCommonDT requestCommonDT);

    /**
     * The trailing 2 belongs to the server path and has no counterpart in the method name, so
     * renaming the method leaves the endpoint unchanged, and editing the path string moves it.
     */
    @POST("accounts/retrieveTransHistory2")
    Call<TransactionHistoryRespDT> retrieveTransHistory(@Body TransactionHistoryReqDT transactionHistoryReqDT);

    /**
     * getAccountsListNew, getAccountsToBeDebitedNew and accountsToBeCreditedNew share
     * AccountDebitReqDT and AccountRespDT; only the first path segment (accounts,
     * accountsToBeDebited, accountsToBeCredited) tells them apart.
     */
    @POST("accounts/getAccountsListNew")
    Call<AccountRespDT> getAccountsListNew(@Body AccountDebitReqDT accountDebitReqDT);

    /**
     * Same types as getAccountsListNew; the server path selects the accounts offered for debiting.
     */
    @POST("accountsToBeDebited/getAccountsNew")
    Call<AccountRespDT> getAccountsToBeDebitedNew(@Body AccountDebitReqDT accountDebitReqDT);

    /**
     * The method name lacks the get prefix its neighbours use, but the path still ends in
     * getAccountsNew.
     */
    @POST("accountsToBeCredited/getAccountsNew")
    Call<AccountRespDT> accountsToBeCreditedNew(@Body AccountDebitReqDT accountDebitReqDT);

    /**
     * getTransactionListCustom and getTransactionList take the same TransactionReqDT but decode
     * different classes, TransactionRespDT here and TransactionAccountRespDT there.
     */
    @POST("accounts/getTransactionListCustom2")
    Call<TransactionRespDT> getTransactionListCustom(@Body TransactionReqDT transactionReq);

    /**
     * Although named getTransactionList, this posts to accountsNew/getAccountDetails and decodes
     * TransactionAccountRespDT.
     */
    @POST("accountsNew/getAccountDetails")
    Call<TransactionAccountRespDT> getTransactionList(@Body TransactionReqDT transactionReq);

    /**
     * The Java name has no N suffix but the path does; the path text is what the server matches.
     */
    @POST("services/renameAccountN")
    Call<ResponseCommonDT> renameAccount(@Body RenameAccountReqDT renameAccountReqDT);

    /**
     * cardList and cardDetails share CardsReqDT, so a request built for the list can be reused to
     * fetch one card's details.
     */
    @POST("cards/cardList")
    Call<CardsRespDT> cardList(@Body CardsReqDT cardsReq);

    /**
     * Overloaded with the prepaid cardDetails further down; a CardsReqDT argument selects
     * cards/cardDetails and CardDetailsDT, and a CardAcntInqReqDT argument selects
     * prepaidcards/cardAccountInquiry and a GenericResponse.
     */
    @POST("cards/cardDetails")
    Call<CardDetailsDT> cardDetails(@Body CardsReqDT cardsReq);

    /**
     * validateCardsInfo and submitCardsInfo take the same CardsConfReqDT, so the object validated
     * can be submitted unchanged; validation returns CardsConfRespDT, submission only the common
     * response.
     */
    @POST("cards/validateCardsInfo")
    Call<CardsConfRespDT> validateCardsInfo(@Body CardsConfReqDT cardsReq);

    /**
     * Same body type as validateCardsInfo, but the answer is only the common response.
     */
    @POST("cards/submitCardsInfo")
    Call<ResponseCommonDT> submitCardsInfo(@Body CardsConfReqDT cardsReq);

    /**
     * Returns the same AccountRespDT as the account-list endpoints, so the same account-picker
     * handling applies to card-linked accounts.
     */
    @POST("cards/accountList")
    Call<AccountRespDT> accountList(@Body AccountDebitReqDT accountDebitReqDT);

    /**
     * Uses CardHistoryReqDT and CardHistoryRespDT, separate from the prepaid and credit
     * transaction-list types further down.
     */
    @POST("cards/cardTransHistList")
    Call<CardHistoryRespDT> cardTransHistList(@Body CardHistoryReqDT cardsReq);

    //chart
    @POST("charts/chartsNew")
    Call<ChartsRespDT> chartsNew(@Body ChartsReqDT chartsReqDT);

    //set Prefer Currency
    @POST("accountsNew/setPreferCur")
    Call<ResponseCommonDT> setPreferCur(@Body PreferCurReqDT preferCurReqDT);

    //chequeBook
    @POST("chqBooks/getChequeAccounts")
    Call<AccountRespDT> getChequeAccounts(@Body AccountDebitReqDT accountDebitReqDT);

    /**
     * getBranches and getBankBranches both take BranchReqDT but decode different classes,
     * BranchRespDT here and BranchRegRespDT for the registration path.
     */
    @POST("chqBooks/getBranches")
    Call<BranchRespDT> getBranches(@Body BranchReqDT branchReq);

    /**
     * followUpChequeList, cancelChequeList and cancelChequeBookOtp all decode
     * ChequeBookFollowRespDT, so one handler type can serve list, cancel-list and OTP answers.
     */
    @POST("chqBooks/followUpChequeList")
    Call<ChequeBookFollowRespDT> followUpChequeList(@Body RequestCommonDT requestCommonDT);

    /**
     * Fees use ChequeBookFeesReqDT, while the new request itself uses ChequeBookSuccReqDT, so fee
     * data is not sent by passing the same object.
     */
    @POST("chqBooks/chequeBookFees")
    Call<ChequeBookFeesRespDT> chequeBookFees(@Body ChequeBookFeesReqDT chequeBookFeesReqDT);

    /**
     * Method name and path differ (chequeBookRequest versus chqBooks/newRequest).
     */
    @POST("chqBooks/newRequest")
    Call<ResponseCommonDT> chequeBookRequest(@Body ChequeBookSuccReqDT chequeBookSuccReqDT);

    /**
     * Same signature as followUpChequeList; only the path differs.
     */
    @POST("chqBooks/cancelChequeList")
    Call<ChequeBookFollowRespDT> cancelChequeList(@Body RequestCommonDT requestCommonDT);

    /**
     * Takes only the common request and decodes SecCodeChequeBookRespDT, a type separate from the
     * beneficiary and transfer security-code answers.
     */
    @POST("chqBooks/secCodeChequeBook")
    Call<SecCodeChequeBookRespDT> secCodeChequeBook(@Body RequestCommonDT requestCommonDT);

    /**
     * cancelChequeRequest and cancelChequeBookRequestSuccNew post to the same path with the same
     * body and answer types, so both produce the same HTTP request; changing one annotation does
     * not move the other.
     */
    @POST("chqBooks/cancelChequeRequest")
    Call<ResponseCommonDT> cancelChequeRequest(@Body ChequeBookReqDT cancelChequeBookReqDT);

    /**
     * The method is named for cancelling, but the path is the cheque-book sendOtp endpoint, and
     * the answer reuses ChequeBookFollowRespDT rather than a dedicated OTP type.
     */
    @POST("chqBooks/sendOtp")
    Call<ChequeBookFollowRespDT> cancelChequeBookOtp(@Body RequestCommonDT requestCommonDT);

    /**
     * Same path, body and answer as cancelChequeRequest above.
     */
    @POST("chqBooks/cancelChequeRequest")
    Call<ResponseCommonDT> cancelChequeBookRequestSuccNew(@Body ChequeBookReqDT cancelChequeBookReqDT);

    /**
     * getPostDataChequeNew and getSepChequeData share PostDateChequeReqDT but decode
     * PostDateChequeRespDT and PostDateChequeSuccRespDT respectively.
     */
    @POST("postDataChequeBook/getPostDataChequeNew")
    Call<PostDateChequeRespDT> getPostDataChequeNew(@Body PostDateChequeReqDT postDateChequeReqDT);

    /**
     * The path keeps a New suffix that the Java name drops.
     */
    @POST("postDataChequeBook/getSepChequeDataNew")
    Call<PostDateChequeSuccRespDT> getSepChequeData(@Body PostDateChequeReqDT postDateChequeReqDT);

    //BLC
    @POST("BLC/getAccounts")
    Call<AccountRespDT> getBlcAccounts(@Body AccountDebitReqDT accountDebitReqDT);

    /**
     * getCurrList and getBankAndFld share BLCTransferReqDT and BLCTransferRespDT, so a single
     * response handler can read both lists.
     */
    @POST("BLC/getCurrList")
    Call<BLCTransferRespDT> getCurrList(@Body BLCTransferReqDT bLCTransferReqDT);

    /**
     * Same types as getCurrList; only the path selects what the server fills in.
     */
    @POST("BLC/getBankAndFld")
    Call<BLCTransferRespDT> getBankAndFld(@Body BLCTransferReqDT bLCTransferReqDT);

    /**
     * blcConfirm and blcSuccess have identical signatures, so the confirmed BLCTransferConfReqDT
     * can be resent to blcSuccess without copying; the compiler cannot catch a swap of the two.
     */
    @POST("BLC/blcConfirm")
    Call<BLCTransferConfRespDT> blcConfirm(@Body BLCTransferConfReqDT blcTransferConfReqDT);

    /**
     * Decodes the same BLCTransferConfRespDT as the confirm step.
     */
    @POST("BLC/blcSuccess")
    Call<BLCTransferConfRespDT> blcSuccess(@Body BLCTransferConfReqDT blcTransferConfReqDT);

    /**
     * Retrofit reads the full generic return type from the method signature, so the converter
     * receives GenericResponse<TransactionListResponseNew> and can build the inner type despite
     * erasure; the same holds for every GenericResponse<...> method here.
     */
    @POST("prepaidcards/transactionList")
    Call<GenericResponse<TransactionListResponseNew>> transactionHistory(@Body TransListReqDT request);

    //Changr Password
    @POST("profile/changePasswordNew")
    Call<ResponseCommonDT> changePasswordNew(@Body ChangePassReqDT changePassReqDT);

    //sent OTP page
    @POST("otp/checkOtpPage")
    Call<OtpPageRespDT> checkOneTimePasswordPage(@Body OtpPageReqDT otpPageReqDT);

    /**
     * Sits under messages/ and takes only the common request; nothing beyond the common response
     * comes back.
     */
    @POST("messages/regDevice")
    Call<ResponseCommonDT> regDevice(@Body RequestCommonDT rTip);

    //Registration Step one validtion manual
    @POST("registrationUsers/stepOne")
    Call<RegistrationStepOneRespDT> stepOne(@Body RegistrationStepOneReqDT registrationStepOneReqDT);

    //Registration Step Tow otp
    @POST("registrationUsers/stepTwo")
    Call<RegistrationStepTwoRespDT> stepTwo(@Body RegistrationStepTwoReqDT registrationStepTwoReqDT);

    //Registration Step Three
    @POST("registrationUsers/stepThree")
    Call<RegistrationStepThreeRespDT> stepThree(@Body RegistrationStepThreeReqDT registrationStepThreeReqDT);

    /**
     * Takes the same BranchReqDT as getBranches but decodes BranchRegRespDT.
     */
    @POST("registrationUsers/getBankBranches")
    Call<BranchRegRespDT> getBankBranches(@Body BranchReqDT branchReq);

    //OCR:
    @POST("ocr/getOCRLists")
    Call<OCRListsRespDT> getOCRLists(@Body OCRListsReqDT ocrListsReqDT);

    /**
     * submitOCR answers with OCRRespDT, while uploadImages answers with the separate OCRResponse
     * class, so their handlers cannot be shared.
     */
    @POST("ocr/submitOCR")
    Call<OCRRespDT> submitOCR(@Body OCRReqDT ocrReqDT);

    /**
     * The body is UploadImgReqDT from the loanrequest package, not an ocr type, and the method
     * name differs from the ocr/uploadId path.
     */
    @POST("ocr/uploadId")
    Call<OCRResponse> uploadImages(@Body UploadImgReqDT uploadImgReqDT);

    //KYC:
    @POST("kYC/getKycLists")
    Call<KycListsRespDT> getKycLists(@Body KycCommReqDT kycCommReqDT);

    /**
     * getWarningPara and getCustomerInfo have the same signature (KycCommReqDT to KycRespDT), so
     * the compiler cannot tell a swapped call apart.
     */
    @POST("kYC/getWarningPara")
    Call<KycRespDT> getWarningPara(@Body KycCommReqDT kycCommReqDT);

    /**
     * The answer type is the same KycRespDT as getWarningPara; an edit goes back through
     * editCustomerInfo, which takes KycReqDT instead.
     */
    @POST("kYC/getCustomerInfo")
    Call<KycRespDT> getCustomerInfo(@Body KycCommReqDT kycCommReqDT);

    /**
     * Editing needs a KycReqDT, not the KycCommReqDT used for reads, so data from getCustomerInfo
     * must be moved into a new request object.
     */
    @POST("kYC/editCustomerInfo")
    Call<ResponseCommonDT> editCustomerInfo(@Body KycReqDT kycReqDT);

    /**
     * The path ends in getPersonalDetailsNew2 while the method ends in New; the parameter is named
     * requestCommonDT but its type is ClientProfileReqDT, and only the type matters to Retrofit.
     */
    @POST("profile/getPersonalDetailsNew2")
    Call<ClientProfileRespDT> getPersonalDetailsNew(@Body ClientProfileReqDT requestCommonDT);

    /**
     * Posts to the secCode/securityCode path with its own SecurityCodeReqDT and
     * SecurityCodeRespDT, independent of the feature-specific security-code calls.
     */
    @POST("secCode/securityCode")
    Call<SecurityCodeRespDT> securityCode(@Body SecurityCodeReqDT securityCodeReqDT);

    /**
     * The body type is CurrencyDT, not the CurrencyReqDT used by the saving-account inquiries
     * further down.
     */
    @POST("currencies/exchangeCalculatorNew")
    Call<CurrencyCalcRespDT> exchangeCalculatorNew(@Body CurrencyDT currencyReqDT);

    /**
     * Takes only the common request; the answer is the common response, so logout success has to
     * be read from it or from the HTTP status.
     */
    @POST("clientAuthority/logoutFromMobileN")
    Call<ResponseCommonDT> logoutFromMobileN(@Body RequestCommonDT requestCommonDT);

    /**
     * Takes only the common request and decodes StandInstFallowRespDT.
     */
    @POST("standInst/standInstFallow")
    Call<StandInstFallowRespDT> standInstFallow(@Body RequestCommonDT requestCommonDT);

    // messages
    @POST("messages/getMessages")
    Call<MessagesRespDT> getMessages(@Body MessageReqDT messageReqDT);

    /**
     * getMessages, updateMessage and deleteMessage all take MessageReqDT and decode
     * MessagesRespDT, so one request object and one handler can serve all three.
     */
    @POST("messages/updateMessage")
    Call<MessagesRespDT> updateMessage(@Body MessageReqDT messageReqDT);

    /**
     * Same signature as getMessages and updateMessage; only the path decides the action.
     */
    @POST("messages/deleteMessage")
    Call<MessagesRespDT> deleteMessage(@Body MessageReqDT messageReqDT);

    // transactional limits
    @POST("clientAuthority/getClientAuthorityN")
    Call<ResponseCommonDT> getClientAuthorityN(@Body RequestCommonDT requestCommonDT);

    // Terms and condition
    @POST("textTab/getSystemInfoDB")
    Call<TermsCondetionsDT> getSystemInfoDB(@Body SysInfoReqDT sysInfoReqDT);

    /**
     * The body is ChackTraPassReqDT even though the parameter name rTip matches the one used by
     * tips and biometricOTP.
     */
    @POST("profile/checkTraPass")
    Call<ChackTraPassRespDT> checkTraPass(@Body ChackTraPassReqDT rTip);

    /**
     * tips, biometricOTP and regDevice all take a bare RequestCommonDT.
     */
    @POST("profile/tips")
    Call<TipsRespDT> tips(@Body RequestCommonDT rTip);

    /**
     * With Void as the result type Retrofit's built-in handling skips decoding, so a successful
     * Response has a null body and the outcome can only be read from isSuccessful() or the status
     * code.
     */
    @POST("profile/bioOtp")
    Call<Void> biometricOTP(@Body RequestCommonDT rTip);

    /**
     * Method name and path differ (biometricTransfer versus profile/biometricRequest).
     */
    @POST("profile/biometricRequest")
    Call<BiometricRespDT> biometricTransfer(@Body BiometricReqDT biometricReqDT);

    /**
     * deleteActivities and updateActivityNew share WorkflowUpdateReqDT and the common response, so
     * the path alone picks delete or update.
     */
    @POST("workflow/deleteActivities")
    Call<ResponseCommonDT> deleteActivities(@Body WorkflowUpdateReqDT workflowUpdateReqDT);

    /**
     * Takes only the common request; the list comes back as WorkflowRespDT.
     */
    @POST("workflow/getActivitiesNew")
    Call<WorkflowRespDT> getActivitiesNew(@Body RequestCommonDT requestCommonDT);

    /**
     * Same signature as deleteActivities; swapping the two compiles.
     */
    @POST("workflow/updateActivityNew")
    Call<ResponseCommonDT> updateActivityNew(@Body WorkflowUpdateReqDT workflowUpdateReqDT);

    /**
     * getAppInfo and retrieveMInfo share AppInfoReq but decode ApplicationInfoRespDT and
     * InformationRespDT respectively.
     */
    @POST("generalInfo/getAppInfo")
    Call<ApplicationInfoRespDT> getAppInfo(@Body AppInfoReq appInfoReq);

    /**
     * The method name differs from the generalInfo/retraveMobileType path, whose text the server
     * matches exactly.
     */
    @POST("generalInfo/retraveMobileType")
    Call<InformationRespDT> retrieveMInfo(@Body AppInfoReq appInfoReq);

    /**
     * getCurrencyText and getTextTabNew both decode TextTabAllParamsRespDT, but one takes
     * TextTabReqDT and the other a bare RequestCommonDT.
     */
    @POST("textTab/getCurrencyTextTab")
    Call<TextTabAllParamsRespDT> getCurrencyText(@Body TextTabReqDT textTabReqDT);

    /**
     * Same answer type as getCurrencyText, with only the common request as body.
     */
    @POST("textTab/getTextTabNew")
    Call<TextTabAllParamsRespDT> getTextTabNew(@Body RequestCommonDT requestCommonDT);

    /**
     * Takes the same TextTabReqDT as getCurrencyText but decodes the narrower TextTabRespDT.
     */
    @POST("textTab/getTextTabNo")
    Call<TextTabRespDT> getTextTabNo(@Body TextTabReqDT textTabReqDT);

    /**
     * With Object as the result type nothing is checked at compile time; the caller gets whatever
     * structure the configured converter builds and must inspect or convert it itself.
     */
    @POST("textTab/getTextTabDesc ")
    Call<Object> getTextTabDesc(@Body TextTabReqDT textTabReqDT);

    /**
     * Every workflowDetails method takes WorkflowDetailsReqDT and decodes its own
     * WorkflowDetailsDadNN class; the getDADnnDetails methods use the same number as their
     * response class, while this one and the next four pair with 57, 64, 65, 67 and 50.
     */
    @POST("workflowDetails/getBenefDetails")
    Call<WorkflowDetailsDad57RespDT> getBenefDetails(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * Decodes WorkflowDetailsDad64RespDT from the shared WorkflowDetailsReqDT.
     */
    @POST("workflowDetails/getCreditCardSettelmentDetails")
    Call<WorkflowDetailsDad64RespDT> getCreditCardSettelmentDetails(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * Decodes WorkflowDetailsDad65RespDT; the name differs from the Dad number, so the response
     * class, not the method name, shows which structure comes back.
     */
    @POST("workflowDetails/getPayPalDetails")
    Call<WorkflowDetailsDad65RespDT> getPayPalDetails(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * The Java name differs from the path, and only the path text is matched by the server.
     */
    @POST("workflowDetails/getIslamcDebostDetals")
    Call<WorkflowDetailsDad67RespDT> getIslamicDepositDetails(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * From here to getDAD59Details the number in the method name equals the number in the response
     * class, e.g. getDAD40Details returns WorkflowDetailsDad40RespDT.
     */
    @POST("workflowDetails/detailsTransInsideBank")
    Call<WorkflowDetailsDad40RespDT> getDAD40Details(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * Decodes WorkflowDetailsDad41RespDT.
     */
    @POST("workflowDetails/transDetailBetMyAccount")
    Call<WorkflowDetailsDad41RespDT> getDAD41Details(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * Decodes WorkflowDetailsDad42RespDT.
     */
    @POST("workflowDetails/detailsChqueBookRequst")
    Call<WorkflowDetailsDad42RespDT> getDAD42Details(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * Decodes WorkflowDetailsDad43RespDT.
     */
    @POST("workflowDetails/detailsStandingInstruction")
    Call<WorkflowDetailsDad43RespDT> getDAD43Details(@Body WorkflowDetailsReqDT workflowDetailsReqDT);


    /**
     * Decodes WorkflowDetailsDad44RespDT.
     */
    @POST("workflowDetails/detailsChangePersonal")
    Call<WorkflowDetailsDad44RespDT> getDAD44Details(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * Decodes WorkflowDetailsDad45RespDT.
     */
    @POST("workflowDetails/detailsPaymentOrder")
    Call<WorkflowDetailsDad45RespDT> getDAD45Details(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * Decodes WorkflowDetailsDad46RespDT.
     */
    @POST("workflowDetails/detailsBillsPayment")
    Call<WorkflowDetailsDad46RespDT> getDAD46Details(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * Decodes WorkflowDetailsDad47RespDT.
     */
    @POST("workflowDetails/detailsSalaryPayment")
    Call<WorkflowDetailsDad47RespDT> getDAD47Details(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * Decodes WorkflowDetailsDad48RespDT.
     */
    @POST("workflowDetails/detailsTransLocalInternational")
    Call<WorkflowDetailsDad48RespDT> getDAD48Details(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * Decodes WorkflowDetailsDad52RespDT; there is no Dad49, Dad50 or Dad51 method in this
     * numbered run.
     */
    @POST("workflowDetails/detailsERimitanceTrans")
    Call<WorkflowDetailsDad52RespDT> getDAD52Details(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * Decodes WorkflowDetailsDad53RespDT.
     */
    @POST("workflowDetails/detailsOpenAccount")
    Call<WorkflowDetailsDad53RespDT> getDAD53Details(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * Decodes WorkflowDetailsDad59RespDT.
     */
    @POST("workflowDetails/detailsEFawatercomBills")
    Call<WorkflowDetailsDad59RespDT> getDAD59Details(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    /**
     * The Dad50 answer is reached through getDetailsUMPayments rather than a getDAD50Details name.
     */
    @POST("workflowDetails/getDetailsUMPayments")
    Call<WorkflowDetailsDad50RespDT> getDetailsUMPayments(@Body WorkflowDetailsReqDT workflowDetailsReqDT);

    //Efawateercom
    @POST("madfuatCom/serviceType")
    Call<ServiceTypeRespDT> serviceType(@Body EfawateerComReqDT serviceTypeReqDT);

    /**
     * categoryList and billerList share EfawateerComReqDT and BillersRespDT; serviceType and
     * regNewBills use the same request type with other answers, so one request object can travel
     * through the whole billing flow.
     */
    @POST("madfuatCom/categoryList")
    Call<BillersRespDT> categoryList(@Body EfawateerComReqDT serviceTypeReqDT);

    /**
     * Same signature as categoryList; only the path selects billers instead of categories.
     */
    @POST("madfuatCom/billerList")
    Call<BillersRespDT> billerList(@Body EfawateerComReqDT billersReqDT);

    /**
     * ResponseCommonDT is written fully qualified because the simple name in this file is the
     * imported com.bratavik.ws.datatransfer class. Call and Callback are invariant in their type
     * argument, so a callback written for the other ResponseCommonDT will not compile against this
     * Call.
     */
    @POST("madfuatCom/regNewBills")
    Call<com.bratavik.efawatercom.datatransfer.ResponseCommonDT> regNewBills(@Body EfawateerComReqDT billersReqDT);

    /**
     * Uses the same fully qualified efawatercom ResponseCommonDT as regNewBills, so one callback
     * type fits both.
     */
    @POST("madfuatCom/removeRegBills")
    Call<com.bratavik.efawatercom.datatransfer.ResponseCommonDT> removeRegBills(@Body EfawateerComReqDT efawateerComReqDT);

    /**
     * Takes the shared EfawateerComReqDT and decodes GetRegBillingRespDT.
     */
    @POST("madfuatCom/getRegBills")
    Call<GetRegBillingRespDT> getRegBills(@Body EfawateerComReqDT efawateerComReqDT);

    /**
     * Inquiry uses its own BillInquiryReqDT, not the shared EfawateerComReqDT.
     */
    @POST("madfuatCom/getBillInquiry")
    Call<BillInquiryRespDT> getBillInquiry(@Body BillInquiryReqDT billInquiryReqDT);

    /**
     * History uses its own BillHistReqDT and BillHistRespDT pair.
     */
    @POST("madfuatCom/getBillHistory")
    Call<BillHistRespDT> getBillHistory(@Body BillHistReqDT billHistReqDT);

    /**
     * getBulkInquiry and validateBills both decode BulkInquiryRespDT, so the bulk-payment answer
     * can be shown with the inquiry's handler.
     */
    @POST("madfuatCom/getBulkInquiryBills")
    Call<BulkInquiryRespDT> getBulkInquiry(@Body BulkInquiryReqDT bulkInquiryReqDT);

    /**
     * Named validateBills but posts to madfuatCom/submitBulkPayment, with BulkPaySuccReqDT as
     * body.
     */
    @POST("madfuatCom/submitBulkPayment")
    Call<BulkInquiryRespDT> validateBills(@Body BulkPaySuccReqDT bulkPaySuccReqDT);

    /**
     * payBillConf and payBillSucc take different request classes, so confirmation data has to be
     * copied into a PayBillsSuccReqDT.
     */
    @POST("madfuatCom/payBillConf")
    Call<PayBillsConfRespDT> payBillConf(@Body PayBillsConfReqDT payBillsConfReqDT);

    /**
     * Overloaded with the payBillSucc further down: a PayBillsSuccReqDT argument reaches
     * madfuatCom/payBillSucc, a PayBillsSYReqNewDT argument reaches billsPaySy/payBillSuccold.
     */
    @POST("madfuatCom/payBillSucc")
    Call<PayBillsSuccRespDT> payBillSucc(@Body PayBillsSuccReqDT payBillsSuccReqDT);

    /**
     * Its body type equals that of the prepaid sendOtp, so it must carry a different name; two
     * methods with the same name and parameter list would not compile.
     */
    @POST("madfuatCom/sendOtp")
    Call<ResponseCommonDT> sendOtpEfawa(@Body PayBillsSuccReqDT payBillsSuccReqDT);

    // Cardless
    @POST("cardLess/addBenCardless")
    Call<CardLessAddSuccReapDT> addBenCardless(@Body CardLessAddBenefReqDT cardLessAddBenefReqDT);

    /**
     * cardLessInq, retPayDetails, resendPassword and changeStatus all take CardLessInqReqDT, so
     * one inquiry object can drive each of them.
     */
    @POST("cardLess/cardLessInq")
    Call<CardLessInqRespDT> cardLessInq(@Body CardLessInqReqDT cardLessInqReqDT);

    /**
     * Confirmation takes CardLessConfReqDT and success takes CardLessSuccReqDT, so data moves
     * between the two steps by building a new object.
     */
    @POST("cardLess/cardLessConf")
    Call<CardLessConfRespDT> cardLessConf(@Body CardLessConfReqDT cardLessConfReqDT);

    /**
     * The path uses a lower-case l (cardlessSucc) unlike the method and the other cardLess paths,
     * and the server matches the text exactly.
     */
    @POST("cardLess/cardlessSucc")
    Call<CardLessSucRespDT> cardLessSucc(@Body CardLessSuccReqDT cardLessSuccReqDT);

    /**
     * Decodes CardLessBenefRespDT, the same class as cardLessBeneficiaries, so the answer can be
     * handled like the beneficiary list.
     */
    @POST("cardLess/deleteBenCardless")
    Call<CardLessBenefRespDT> deleteBenCardless(@Body CardLessDeleteBenefReqDT cardLessDeleteBenefReqDT);

    /**
     * Same signature as cardLessInq; only the path differs.
     */
    @POST("cardLess/retPayDetails")
    Call<CardLessInqRespDT> retPayDetails(@Body CardLessInqReqDT cardLessInqReqDT);

    /**
     * resendPassword and changeStatus share both types, so the compiler cannot catch a swap.
     */
    @POST("cardLess/resendPassword")
    Call<CardLessResendRespDT> resendPassword(@Body CardLessInqReqDT cardLessInqReqDT);

    /**
     * Same signature as resendPassword above.
     */
    @POST("cardLess/changeStatus")
    Call<CardLessResendRespDT> changeStatus(@Body CardLessInqReqDT cardLessInqReqDT);

    /**
     * Takes only the common request; the answer class is shared with deleteBenCardless.
     */
    @POST("cardLess/beneficiaries")
    Call<CardLessBenefRespDT> cardLessBeneficiaries(@Body RequestCommonDT requestCommonDT);

    /**
     * Takes only the common request and decodes CardLessRespDT, distinct from the other cardless
     * answers.
     */
    @POST("cardLess/getAcctAndBenef")
    Call<CardLessRespDT> getAcctAndBenef(@Body RequestCommonDT requestCommonDT);

    // CRADT SETTLEMENT

    @POST("creditCartSettlement/getCreditCardListNew")
    Call<CreditCardListSetRespDT> getCreditCardListNew(@Body RequestCommonDT requestCommonDT);

    /**
     * getAccountCreditCardNew, submitCreditCardSettNew and confirmCreditCardSett share
     * CreditCardSetReqDT, so one settlement object can pass through all three.
     */
    @POST("creditCartSettlement/getAccountCreditCardNew")
    Call<AccountPickerCardRespDT> getAccountCreditCardNew(@Body CreditCardSetReqDT creditCardSetReqDT);

    /**
     * Submit and confirm both answer with only the common response.
     */
    @POST("creditCartSettlement/submitCreditCardSettNew")
    Call<ResponseCommonDT> submitCreditCardSettNew(@Body CreditCardSetReqDT creditCardSetReqDT);

    /**
     * Same signature as submitCreditCardSettNew; only the path decides the step.
     */
    @POST("creditCartSettlement/confirmCreditCardSett")
    Call<ResponseCommonDT> confirmCreditCardSett(@Body CreditCardSetReqDT creditCardSetReqDT);


    // cas reg validation
    @POST("cas/casMap")
    Call<Object> getCasUsers(@Body CasAccountsDT casAccountsDT);

    /**
     * Most cas methods return Call<Object>: the answer is untyped, and callers must convert or
     * inspect it themselves, with no compile-time check of its fields.
     */
    @POST("cas/cas-accounts")
    Call<Object> getCasAliasType(@Body CasAccountsDT casAccountsDT);

    /**
     * registerCasValidation and addUpdateAliasConf share CasValidationReq; the path alone decides
     * which validation runs.
     */
    @POST("cas/cas-validate-cus-reg")
    Call<Object> registerCasValidation(@Body CasValidationReq casValidationReq);

    /**
     * One of the few cas calls typed as ResponseCommonDT; the path mixes hyphens and an
     * underscore, and must match the server text exactly.
     */
    @POST("cas/cas-reg_full")
    Call<ResponseCommonDT> registerCasSuccess(@Body CasRegistrationReq registrationReq);

    /**
     * AccountsListReq comes from the model package, while most other cas request types come from
     * the cas package.
     */
    @POST("cas/cas-get_account-manag")
    Call<Object> getAccountsList(@Body AccountsListReq accountsListReq);

    /**
     * AccountStatusReq changes accounts, while CusStatusReq and AliasStatusReq in the next calls
     * target other records and answer with ResponseCommonDT instead of Object.
     */
    @POST("cas/cas-update-delete-account")
    Call<Object> changeCasAccountsStatus(@Body AccountStatusReq statusReq);

    /**
     * Typed answer, unlike changeCasAccountsStatus above.
     */
    @POST("cas/cas-suspend-delete-cus")
    Call<ResponseCommonDT> changeCasStatus(@Body CusStatusReq statusReq);

    /**
     * AliasListReq is imported from the model package; the answer is untyped.
     */
    @POST("cas/cas-get_alias-manag")
    Call<Object> getAliasesList(@Body AliasListReq statusReq);

    /**
     * Typed answer with AliasStatusReq as body.
     */
    @POST("cas/cas-suspend-delete-alias")
    Call<ResponseCommonDT> changeAliasCasStatus(@Body AliasStatusReq statusReq);

    /**
     * Body is AliasAccountLinkReq; answer is the common response.
     */
    @POST("cas/cas-link-account-alias")
    Call<ResponseCommonDT> changeAliasAccStatus(@Body AliasAccountLinkReq linkReq);

    /**
     * Shares CasValidationReq with registerCasValidation; the answer is untyped.
     */
    @POST("cas/cas-validate-alias-reg")
    Call<Object> addUpdateAliasConf(@Body CasValidationReq statusReq);

    /**
     * Alias submission takes AliasRegSubmitReq, a different class from the CasValidationReq
     * validated above.
     */
    @POST("cas/cas-add-update_alias-submit")
    Call<ResponseCommonDT> addUpdateAliasSuccess(@Body AliasRegSubmitReq statusReq);

    /**
     * Account submission takes AccountRegSubmitReq, while validation in addAccountConf takes
     * AccountRegValidateReq.
     */
    @POST("cas/cas-add-update_account-submit")
    Call<ResponseCommonDT> addAccountSuccess(@Body AccountRegSubmitReq statusReq);

    /**
     * The answer is untyped, like the other cas validation calls.
     */
    @POST("cas/cas-validate-account-reg")
    Call<Object> addAccountConf(@Body AccountRegValidateReq statusReq);

    /**
     * Takes QrScanReq and returns an untyped answer.
     */
    @POST("cas/cas-qrcode")
    Call<Object> getQrScan(@Body QrScanReq qrScanReq);

    //crad Managment

    @POST("prepaidcards/cardsList")
    Call<GenericResponse<CardListResponseNew>> cardsList(@Body RequestCommonDT requestCommonDT);

    /**
     * Overload of cardDetails: this one is picked for CardAcntInqReqDT and answers with a
     * GenericResponse.
     */
    @POST("prepaidcards/cardAccountInquiry")
    Call<GenericResponse<CardAccountInquiryResponseNew>> cardDetails(@Body CardAcntInqReqDT cardsReq);

    /**
     * cardStatus and the credit-card status calls all take CardChangeStatusReqDT, but this one
     * posts under prepaidcards and decodes CardStatusChangeResponseNew, while those decode
     * CardStatusChangeResponse.
     */
    @POST("prepaidcards/cardChangeStatus")
    Call<GenericResponse<CardStatusChangeResponseNew>> cardStatus(@Body CardChangeStatusReqDT cardsReq);

    /**
     * cardReload and confirmCardReload share CardReloadReqDT and CardReloadResDT, so the same
     * object can be sent to both.
     */
    @POST("prepaidcards/cardReload")
    Call<CardReloadResDT> cardReload(@Body CardReloadReqDT cardsReq);

    /**
     * Same signature as cardReload; only the path decides the step.
     */
    @POST("prepaidcards/confirmCardReload")
    Call<CardReloadResDT> confirmCardReload(@Body CardReloadReqDT cardsReq);

    /**
     * Same body type as sendOtpEfawa, but this one posts to prepaidcards/sendOtp; overloaded with
     * the credit-card sendOtp, which takes ChangeMobileNoReqDT.
     */
    @POST("prepaidcards/sendOtp")
    Call<ResponseCommonDT> sendOtp(@Body PayBillsSuccReqDT payBillsSuccReqDT);

    // islamic time deposit

    @POST("islamicTimeDeposit/getLists")
    Call<IslamicDepositRespDT> islamicTimeDepositLists(@Body IslamicDepositReqDT requestCommonDT);

    /**
     * Submission takes IslamicDepositSubmitReqDT, validation IslamicDepositValidationReqDT and
     * lists IslamicDepositReqDT, so each step needs its own object.
     */
    @POST("islamicTimeDeposit/submit")
    Call<IslamicDepositSumbitRespDT> islamicTimeDepositSubmit(@Body IslamicDepositSubmitReqDT request);

    /**
     * The method name starts with a capital letter, which Java and Retrofit accept; only the path
     * matters on the wire.
     */
    @POST("islamicTimeDeposit/validation")
    Call<IslamicDepositValidationRespDT> IslamicTimeDepositValidation(@Body IslamicDepositValidationReqDT depositValidationReqDT);

    /**
     * List and details use separate request classes, IslamicDepositListReqDT and
     * IslamicDepositDetailsReqDT.
     */
    @POST("islamicTimeDeposit/timeDepositList")
    Call<IslamicDepositListRespDT> getTimeDepositList(@Body IslamicDepositListReqDT timeDepositReqDT);

    /**
     * Decodes IslamicDepositDetailsRespDT.
     */
    @POST("islamicTimeDeposit/timeDepositDetails")
    Call<IslamicDepositDetailsRespDT> getTimeDepositDetails(@Body IslamicDepositDetailsReqDT timeDepositReqDT);

    //sepBills

    @POST("billsPaySy/billerCategory")
    Call<BillerCategoryRespDT> billerCategory(@Body BillerCategoryReqDT billerCategoryReqDT);


    /**
     * billerServiceList and billerServiceList2 send the same RequestCommonDT but decode
     * SepBillersCfg and String respectively.
     */
    @POST("billsPaySy/billerServiceList")
    Call<SepBillersCfg> billerServiceList(@Body RequestCommonDT serviceTypeReqDT);

    /**
     * Retrofit's built-in converters cover ResponseBody and Void, so a String result depends on
     * the converter factory given to the Retrofit instance.
     */
    @POST("billsPaySy/billerServiceList2")
    Call<String> billerServiceList2(@Body RequestCommonDT serviceTypeReqDT);

    /**
     * Uses FieldsElementReqDT and FieldElementsRespDT, whose names differ in word order.
     */
    @POST("billsPaySy/fieldsList")
    Call<FieldElementsRespDT> fieldsList(@Body FieldsElementReqDT fieldsElementReqDT);

    /**
     * The body is a sep presentment type sent as is, and the answer is wrapped in GenericResponse.
     */
    @POST("billsPaySy/billPresentment")
    Call<GenericResponse<BkBillPresentmentResponse>> billPresentment(@Body BkBillPresentmentInUserNew request);

    /**
     * Named billPaymentRequest but posts to billsPaySy/billPaymentRequest2.
     */
    @POST("billsPaySy/billPaymentRequest2")
    Call<GenericResponse<BkBillPaymentResponse>> billPaymentRequest(@Body BkBillPaymentInUser request);

    /**
     * Takes ServicesConfigReqDT and decodes ServicesConfigRespDT.
     */
    @POST("billsPaySy/serviceConfigList")
    Call<ServicesConfigRespDT> serviceConfigList(@Body ServicesConfigReqDT getServicesConfigReq);


    /**
     * payBillConfirmation, payBillSucc and prePaidPaymentInquiry all take PayBillsSYReqNewDT, so
     * one request object can serve the confirmation, payment and prepaid inquiry.
     */
    @POST("billsPaySy/payBillConf")
    Call<PayBillsSYSuccRespDT> payBillConfirmation(@Body PayBillsSYReqNewDT syReq);

    /**
     * Overload of payBillSucc chosen by a PayBillsSYReqNewDT argument; it posts to the
     * payBillSuccold path and answers with GenericResponse<BkBillPaymentResponse>.
     */
    @POST("billsPaySy/payBillSuccold")
    Call<GenericResponse<BkBillPaymentResponse>> payBillSucc(@Body PayBillsSYReqNewDT syReq);

    /**
     * Same body as the two calls above; the answer is GenericResponse<BkPrepaidInquResponse>.
     */
    @POST("billsPaySy/prePaidPaymentInquiry")
    Call<GenericResponse<BkPrepaidInquResponse>> prePaidPaymentInquiry(@Body PayBillsSYReqNewDT syReq);

    //mcard Managment

    @POST("creditCardsSaf/cardsList")
    Call<GenericResponse<CardListResponseNew>> creditCardsList(@Body RequestCommonDT requestCommonDT);

    /**
     * The path is spelled cardDeails, which differs from the method name; the server matches the
     * path text.
     */
    @POST("creditCardsSaf/cardDeails")
    Call<GenericResponse<CardFullDetailsResponseNew>> creditCardDetails(@Body CardFullDetailsReqDT requestCommonDT);

    /**
     * creditCrdChangeStatus and cardChangeStatus post to the same path with the same types, so
     * they produce identical HTTP requests.
     */
    @POST("creditCardsSaf/cardChangeStatus")
    Call<GenericResponse<CardStatusChangeResponse>> creditCrdChangeStatus(@Body CardChangeStatusReqDT cardsReq);

    /**
     * Same path and signature as creditCrdChangeStatus.
     */
    @POST("creditCardsSaf/cardChangeStatus")
    Call<GenericResponse<CardStatusChangeResponse>> cardChangeStatus(@Body CardChangeStatusReqDT cardsReq);

    /**
     * Unlike its neighbours, the answer is not wrapped in GenericResponse.
     */
    @POST("creditCardsSaf/getAllCards")
    Call<AllCardsRespDT> getAllCards(@Body RequestCommonDT requestCommonDT);

    /**
     * getCardRisk and setCardRisk share CardRiskReqDT but decode different GenericResponse
     * payloads.
     */
    @POST("creditCardsSaf/getCardRsk")
    Call<GenericResponse<GetCardLimitRiskResponseNew>> getCardRisk(@Body CardRiskReqDT cardsReq);

    /**
     * Same body type as getCardRisk; the answer is GenericResponse<SetCardLimitRiskResponse>.
     */
    @POST("creditCardsSaf/setCardRsk")
    Call<GenericResponse<SetCardLimitRiskResponse>> setCardRisk(@Body CardRiskReqDT cardsReq);

    /**
     * changeMobileNo and resetPinCounter share both request and answer types, so a swap compiles
     * unnoticed.
     */
    @POST("creditCardsSaf/changeMobileNo")
    Call<GenericResponse<ChangeMobileNoResponse>> changeMobileNo(@Body ChangeMobileNoReqDT cardsReq);

    /**
     * Same signature as changeMobileNo.
     */
    @POST("creditCardsSaf/resetPinCounter")
    Call<GenericResponse<ChangeMobileNoResponse>> resetPinCounter(@Body ChangeMobileNoReqDT cardsReq);

    /**
     * The answer's error code tells whether the code was sent. Changing the parameter to
     * PayBillsSuccReqDT would clash with the prepaidcards overload, because Java cannot tell
     * overloads apart by return type alone.
     */
    @POST("creditCardsSaf/sendOtp")
    Call<GenericResponse> sendOtp(@Body ChangeMobileNoReqDT cardsReq);

    // CardTransfer
    @POST("prepaidcards/cardToCard")
    Call<ResponseCommonDT> cardToCard(@Body CardToCardReqDT cardToCardReqDT);

    // pointBalance
    @POST("creditCardsSaf/getPointsBalance")
    Call<PointBalanceRespDT> getPointsBalance(@Body RequestCommonDT requestCommonDT);

    /**
     * Takes GetTransactionsReqDT and decodes GetTransactionsRespDT, unlike the card transaction
     * list, which uses GenericResponse.
     */
    @POST("creditCardsSaf/getTransactions")
    Call<GetTransactionsRespDT> getTransactions(@Body GetTransactionsReqDT getTransactionsReq);

    /**
     * Takes UpdateCardToPayReqDT and decodes UpdateCardToPayRespDT.
     */
    @POST("creditCardsSaf/updateCardToPay")
    Call<UpdateCardToPayRespDT> updateCardToPay(@Body UpdateCardToPayReqDT updateCardToPayReqDT);

    /**
     * Posts to creditCardsSaf/transactionList, the same last segment as the prepaid
     * transactionHistory but under a different prefix.
     */
    @POST("creditCardsSaf/transactionList")
    Call<GenericResponse<TransWithMerResponseNew>> transactionMerchent(@Body TransactionMerReqDT transactionMerchReqDT);

    /**
     * submitTimeDepReq and validateTimeDepReq share TimeDepositReqDT, so the validated object can
     * be submitted unchanged.
     */
    @POST("requests/submitTimeDepReq")
    Call<ResponseCommonDT> submitTimeDepReq(@Body TimeDepositReqDT timeDepositReqDT);

    /**
     * Validation decodes TimeDepositRespDT, while submission returns only the common response.
     */
    @POST("requests/validateTimeDepReq")
    Call<TimeDepositRespDT> validateTimeDepReq(@Body TimeDepositReqDT timeDepositReqDT);

    /**
     * LoanReqDT is written in full because the simple name is the imported loan-inquiry class; the
     * two are different types, so passing the inquiry request here does not compile.
     */
    @POST("requests/submitLoanReq")
    Call<ResponseCommonDT> submitLoanReq(@Body com.bratavik.ws.datatransfer.transfers.loanrequest.LoanReqDT ocrListsReqDT);

    /**
     * Both the body and the answer use the fully qualified loanrequest classes, not the imported
     * loan-inquiry LoanReqDT and LoanRespDT.
     */
    @POST("requests/validateLoanReq")
    Call<com.bratavik.ws.datatransfer.transfers.loanrequest.LoanRespDT> validateLoanReq(@Body com.bratavik.ws.datatransfer.transfers.loanrequest.LoanReqDT ocrListsReqDT);

    // loan inquiry
    @POST("loanInquiry/retrieveInstallmentsNew")
    Call<LoanRespDT> retrieveInstallmentsNew(@Body LoanReqDT loanReqDT);

    /**
     * Uses the imported loan-inquiry LoanReqDT; the answer is LoanDetailsRespDT.
     */
    @POST("loanInquiry/retrieveLoanDetailsNew")
    Call<LoanDetailsRespDT> retrieveLoanDetailsNew(@Body LoanReqDT loanReqDT);

    /**
     * retrieveInstallmentsNew and retrieveLoanListNew have identical signatures, so the compiler
     * cannot catch a swap.
     */
    @POST("loanInquiry/retrieveLoanListNew")
    Call<LoanRespDT> retrieveLoanListNew(@Body LoanReqDT loanReqDT);

    //ssc
    @POST("ssc/getClientInfo")
    Call<SSCRespDT> sendIban(@Body SSCReqDT sscReqDT);


    /**
     * validateOpenAct and submitOpenAct have identical signatures, so the validated object can be
     * resent unchanged.
     */
    @POST("openAccount/validateOpenAct")
    Call<OpenAccountConfRespDT> validateOpenAct(@Body OpenAccountConfReqDT openAccountConfReqDT);

    /**
     * The path is spelled supmitOpenAct, which differs from the method name, and the server
     * matches that text exactly.
     */
    @POST("openAccount/supmitOpenAct")
    Call<OpenAccountConfRespDT> submitOpenAct(@Body OpenAccountConfReqDT openAccountConfReqDT);

    /**
     * currencySavingAccount and savingAccountRate share CurrencyReqDT but decode CurrencyRespDT
     * and AccountRateRespDT.
     */
    @POST("inquiry/currencySavingAccount")
    Call<CurrencyRespDT> currencySavingAccount(@Body CurrencyReqDT currencySR);
    /**
     * Same body type as currencySavingAccount.
     */
    @POST("inquiry/savingAccountRate")
    Call<AccountRateRespDT> savingAccountRate(@Body CurrencyReqDT currencySR);

    /**
     * getdata, getCurrency and getMinAmt all decode OpenAccountRespDT; getdata takes only the
     * common request.
     */
    @POST("openAccount/getData")
    Call<OpenAccountRespDT> getdata(@Body RequestCommonDT requestCommonDT);

    /**
     * Named getCurrency but posts to openAccount/getLedgerCurrency with OpenAccountReqDT.
     */
    @POST("openAccount/getLedgerCurrency")
    Call<OpenAccountRespDT> getCurrency(@Body OpenAccountReqDT requestCommonDT);

    /**
     * Same signature as getCurrency; only the path differs.
     */
    @POST("openAccount/getMinAmount")
    Call<OpenAccountRespDT> getMinAmt(@Body OpenAccountReqDT requestCommonDT);

    // org.fenvomex.banking.sep
    @POST("billsPayOnlineSy/addCustomerProfile")
    Call<ResponseCommonDT> addCustomerProfile(@Body BkSoAddCustIdenRequestUserNew bkSoAddCustIdenRequestUse);

    /**
     * The four profile methods (add, create, inquiry, remove) are each overloaded: the online
     * request types route to billsPayOnlineSy and the other types to billsPaySy, chosen at compile
     * time by argument type.
     */
    @POST("billsPaySy/addCustomerProfile")
    Call<ResponseCommonDT> addCustomerProfile(@Body BkAddCustProfInUserNew bkAddCustProfInUserNew);

    /**
     * A BkSoCreaCustIdenInUserNew argument selects the billsPayOnlineSy path.
     */
    @POST("billsPayOnlineSy/createCustomerProfile")
    Call<ResponseCommonDT> createCustomerProfile(@Body BkSoCreaCustIdenInUserNew request);

    /**
     * A BkCreaCustProfInUserNew argument selects the billsPaySy path.
     */
    @POST("billsPaySy/createCustomerProfile")
    Call<ResponseCommonDT> createCustomerProfile(@Body BkCreaCustProfInUserNew request);

    /**
     * The online inquiry answer is untyped, while the billsPaySy overload below is typed;
     * overloads may differ in return type because the parameter types differ.
     */
    @POST("billsPayOnlineSy/inquiryCustomerProfile")
    Call<Object> inquiryCustomerProfile(@Body BkSoInquCustIdenInUserNew request);


    /**
     * Answers with GenericResponse<BkInquCustProfResponse>.
     */
    @POST("billsPaySy/inquiryCustomerProfile")
    Call<GenericResponse<BkInquCustProfResponse>> inquiryCustomerProfile(@Body BkInquCustProfInUserNew request);


    /**
     * The online remove request type routes to billsPayOnlineSy.
     */
    @POST("billsPayOnlineSy/removeCustomerProfile")
    Call<ResponseCommonDT> removeCustomerProfile(@Body BkSoRemoCustIdenRequestUserNew bkSoRemoCustIdenRequestUse);

    /**
     * The other remove request type routes to billsPaySy.
     */
    @POST("billsPaySy/removeCustomerProfile")
    Call<ResponseCommonDT> removeCustomerProfile(@Body BkRemoCustProfInUserNew bkRemoCustProfInUserNe);


    // MCH QR payments

    @POST("MCH/get-data")
    Call<Object> syQRData(@Body BranchRequest requestCommonDT);

    /**
     * All MCH calls return untyped answers and take request classes from app.request rather than
     * the datatransfer packages.
     */
    @POST("MCH/get-valdation")
    Call<Object> syQRPaymentConf(@Body MchRequest paymentRequest);

    /**
     * Takes a BaseRequest, so any subclass of it can be sent as the body.
     */
    @POST("MCH/get-submit")
    Call<Object> syQRPaymentSucc(@Body BaseRequest requestCommonDT);

    /**
     * Named syQRReader but posts to MCH/encode-qr with a QrDecoderRequest body.
     */
    @POST("MCH/encode-qr")
    Call<Object> syQRReader(@Body QrDecoderRequest requestCommonDT);

    // utilities
    @POST("madfuatCom/getEfawaterAccounts")
    Call<AccountRespDT> getEfawaterAccounts(@Body AccountDebitReqDT accountRespDT);

    /**
     * Takes the shared EfawateerComReqDT and decodes MyWcSrviceType.
     */
    @POST("madfuatCom/getDenomination")
    Call<MyWcSrviceType> getDenomination(@Body EfawateerComReqDT serviceTypeReqDT);

    // transfers Btween my Account
    @POST("newTransfers/traBetweenMyAccountConf")
    Call<TransBetAccountConfRespDT> transferBetweenMyAccountConf(@Body TransBetAccountConfReqDT accountDebitReqDT);

    /**
     * Confirm and success take different classes, TransBetAccountConfReqDT and
     * TransBetAccountSuccReqDT, so data from the confirm answer must be copied into the success
     * request.
     */
    @POST("newTransfers/traBetweenMyAccountSucc")
    Call<TransBetAccountSuccRespDT> transferBetweenMyAccountSucc(@Body TransBetAccountSuccReqDT accountDebitReqDT);

    //transfers inside the bank
    @POST("newTransfers/traInsideBankConf")
    Call<TransInsideConfRespDT> traInsideBankConf(@Body TransInsideConfReqDT transInsideConfReqDT);

    /**
     * Inside-bank confirm and success also use separate request classes; the method name differs
     * from the traInsideBankSucc path.
     */
    @POST("newTransfers/traInsideBankSucc")
    Call<TransInsideSuccRespDT> successTransferInsideTheBank(@Body TransInsideSuccReqDT accountDebitReqDT);

    /**
     * getLocalTransfersAccounts and getInternationalTransfersAccounts share AccountDebitReqDT and
     * AccountRespDT; only the path differs.
     */
    @POST("newTransfers/getLocalAccounts")
    Call<AccountRespDT> getLocalTransfersAccounts(@Body AccountDebitReqDT accountDebitReqDT);

    /**
     * Same signature as getLocalTransfersAccounts.
     */
    @POST("newTransfers/getIntAccounts")
    Call<AccountRespDT> getInternationalTransfersAccounts(@Body AccountDebitReqDT accountDebitReqDT);

    /**
     * Named for international transfers, but it posts to newTransfers/getCurrency with
     * CurrencyTransReqDT.
     */
    @POST("newTransfers/getCurrency")
    Call<CurrencyTransRespDT> getCurrencyForInternationalTransfer(@Body CurrencyTransReqDT requestCommonDT);

    //Transfers Local International////
    @POST("newTransfers/insideBankSecCodes")
    Call<TransInsideSecCodRespDT> insideBankSecCodesNew(@Body RequestCommonDT requestCommonDT);

    /**
     * confirmNew and successNew use different classes for both body and answer, so the confirmed
     * data has to be moved into a TransLocalSuccReqDT.
     */
    @POST("newTransfers/confirmTransfer")
    Call<TransLocalConfRespDT> confirmNew(@Body TransLocalConfReqDT requestCommonDT);

    /**
     * Decodes TransLocalIntRespDT.
     */
    @POST("newTransfers/successTransfer")
    Call<TransLocalIntRespDT> successNew(@Body TransLocalSuccReqDT requestCommonDT);

    // instant Payment
    //inward payment request
    @POST("instantPayment/getInwardPayments")
    Call<GetInOutPaymentsRespDT> getInwardPayments(@Body GetInOutPaymentsReqDT getInOutPaymentsReqDT);

    /**
     * Validation takes ValidateInOutPaymentsReqDT and submission takes ConfirmInOutPaymentsReqDT,
     * so the two steps need separate objects.
     */
    @POST("instantPayment/validateReturnInwardPayment")
    Call<ValidateInOutPaymentsRespDT> validateReturnInwardPayment(@Body ValidateInOutPaymentsReqDT validateInOutPaymentsReqDT);

    /**
     * Named confirmReverseReturnInwardPayment but posts to submitReturnInwardPayment.
     */
    @POST("instantPayment/submitReturnInwardPayment")
    Call<ConfirmInOutPaymentsRespDT> confirmReverseReturnInwardPayment(@Body ConfirmInOutPaymentsReqDT confirmInOutPaymentsReqDT);

    /**
     * getInwardPayments and getOutwardPayments share GetInOutPaymentsReqDT and
     * GetInOutPaymentsRespDT; only the path chooses the direction.
     */
    @POST("instantPayment/getOutwardPayments")
    Call<GetInOutPaymentsRespDT> getOutwardPayments(@Body GetInOutPaymentsReqDT getInOutPaymentsReqDT);

    /**
     * validateSendPayment and submitSendPayment have the same signature, so the validated
     * SendPaymentReqDT can be submitted unchanged.
     */
    @POST("instantPayment/validateSendPayment")
    Call<SendPaymentRespDT> validateSendPayment(@Body SendPaymentReqDT sendPaymentReqDT);

    /**
     * Named submitSendPayment but posts to issueIpsSendPayment.
     */
    @POST("instantPayment/issueIpsSendPayment")
    Call<SendPaymentRespDT> submitSendPayment(@Body SendPaymentReqDT sendPaymentReqDT);

    /**
     * manageSendPayment and manageRequestToPayment share ManageSendPaymentReqDT and
     * ManageSendPaymentRespDT, differing only in path prefix.
     */
    @POST("instantPayment/manageSendPayment")
    Call<ManageSendPaymentRespDT> manageSendPayment(@Body ManageSendPaymentReqDT manageSendPaymentReqDT);

    /**
     * Named getCreditConf but takes UpdateStatusReqDT and decodes UpdateStatusRespDT.
     */
    @POST("instantPayment/getCreditConf")
    Call<UpdateStatusRespDT> getCreditConf(@Body UpdateStatusReqDT updateStatusReqDT);


    // Request to pay

    @POST("requestToPay/getInOutRequestToPay")
    Call<GetInOutRequestToPayRespDT> getInOutRequestToPay(@Body GetInOutRequestToPayReqDT requestToPayReqDT);

    /**
     * calculateChargesReqToPay and submitRejAppReqToPay share CalRequestToPayReqDT and
     * CalRequestToPayRespDT, so the object sent for charges can be submitted unchanged.
     */
    @POST("requestToPay/calculateChargesReqToPay")
    Call<CalRequestToPayRespDT> calculateChargesReqToPay(@Body CalRequestToPayReqDT calRequestToPayReqDT);

    /**
     * Same signature as calculateChargesReqToPay; only the path decides the step.
     */
    @POST("requestToPay/submitRejAppReqToPay")
    Call<CalRequestToPayRespDT> submitRejAppReqToPay(@Body CalRequestToPayReqDT calRequestToPayReqDT);

    /**
     * validateRequestToPayment and issueRequestToPayment have identical signatures, so the
     * validated object can be issued unchanged.
     */
    @POST("requestToPay/validateRequestToPayment")
    Call<RequestToPaymentRespDT> validateRequestToPayment(@Body RequestToPaymentReqDT requestToPaymentReqDT);

    /**
     * Same types as the validation call above.
     */
    @POST("requestToPay/issueRequestToPayment")
    Call<RequestToPaymentRespDT> issueRequestToPayment(@Body RequestToPaymentReqDT requestToPaymentReqDT);

    /**
     * Shares GetInOutRequestToPayReqDT with getInOutRequestToPay but decodes RequestToPayRespDT.
     */
    @POST("requestToPay/receiveRequestToPay")
    Call<RequestToPayRespDT> getReceiveRequestToPay(@Body GetInOutRequestToPayReqDT getInOutRequestToPayReqDT);

    /**
     * Reuses the instant-payment ManageSendPaymentReqDT and ManageSendPaymentRespDT types under
     * the requestToPay path.
     */
    @POST("requestToPay/manageRequestToPayment")
    Call<ManageSendPaymentRespDT> manageRequestToPayment(@Body ManageSendPaymentReqDT manageSendPaymentReqDT);
}
