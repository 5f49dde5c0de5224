/*
 * Runs a currency converter screen: a numeric keypad builds an amount in amountInput, a server
 * call fetches the exchange rate between the chosen from and to currencies, and the result field
 * shows amount times rate. The currency list arrives as the activity's "currList" intent extra.
 * fromIndex and toIndex point into that list, and fromCode and toCode are the codes sent to the
 * server. Every change of currency, by picker or swap, goes through fetchRate, which clears the
 * held rate and result first; its response then calls updateResult. Key presses call
 * handleKeyPress to edit the text, then updateResult to recompute.
 */
package app.currency;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.util.ApiClient;
import app.util.LocaleHelper;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.CurrencyCalcRespDT;
import com.bratavik.ws.datatransfer.CurrencyDT;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConverterFragment extends Fragment {

    public View rootView;
    public IEditText amountInput;
    public ITextView resultText;
    public ImageView fromFlag, toFlag;
    /**
     * Rate of the current pair as returned by the server. It is null from the start of each
     * fetchRate until a successful response, and while it is null updateResult leaves the result
     * text as it is.
     */
    public BigDecimal rate;
    public ITextView fromText, toText, rateText;
    public ImageView swapIcon;
    /**
     * Raw list read from the intent; its elements are cast to CurrencyDT wherever they are used,
     * and it may be null or hold fewer than two entries.
     */
    public List currencies;
    /**
     * Positions in currencies of the from and to currencies. They start at 0 and 1 to match the
     * entries shown on creation, and swap and the picker update them together with fromCode and
     * toCode.
     */
    public int fromIndex = 0, toIndex = 1;
    public String fromCode, toCode;
    /**
     * Error code of the last response that had a body and a non-null code.
     */
    public String errorCode;
    public CurrencyRadioAdapter adapter;
    public Animation swapAnimation;
    /**
     * Kept so showCurrencyPicker can inflate its dialog layout later.
     */
    public LayoutInflater inflater;
    public ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.container = container;
        rootView = inflater.inflate(R.layout.converter_fragment, container, false);
        this.inflater = inflater;
        amountInput = rootView.findViewById(R.id.amountInput);
        resultText = rootView.findViewById(R.id.resultText);
        fromFlag = rootView.findViewById(R.id.fromFlag);
        fromText = rootView.findViewById(R.id.fromText);
        toFlag = rootView.findViewById(R.id.toFlag);
        toText = rootView.findViewById(R.id.toText);
        rateText = rootView.findViewById(R.id.rateText);
        swapIcon = rootView.findViewById(R.id.swapIcon);
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getSize(new Point());

        IButton btn0 = rootView.findViewById(R.id.btn0), btn1 = rootView.findViewById(R.id.btn1), btn2 = rootView.findViewById(R.id.btn2),
                btn3 = rootView.findViewById(R.id.btn3), btn4 = rootView.findViewById(R.id.btn4), btn5 = rootView.findViewById(R.id.btn5),
                btn6 = rootView.findViewById(R.id.btn6), btn7 = rootView.findViewById(R.id.btn7), btn8 = rootView.findViewById(R.id.btn8),
                btn9 = rootView.findViewById(R.id.btn9),
                btnDelete = rootView.findViewById(R.id.btnDelete), btnDecimal = rootView.findViewById(R.id.btnDecimal);
        swapAnimation = AnimationUtils.loadAnimation(rootView.getContext(),
                R.anim.spin);
        // Each digit key appends its digit through handleKeyPress and then recomputes the result
        // at once.
        btn0.setOnClickListener((View view) -> {
            handleKeyPress(view.getId());
            updateResult();
        });
        btn1.setOnClickListener((View view) -> {
            handleKeyPress(view.getId());
            updateResult();
        });
        btn2.setOnClickListener((View view) -> {
            handleKeyPress(view.getId());
            updateResult();
        });
        btn3.setOnClickListener((View view) -> {
            handleKeyPress(view.getId());
            updateResult();
        });
        btn4.setOnClickListener((View view) -> {
            handleKeyPress(view.getId());
            updateResult();
        });
        btn5.setOnClickListener((View view) -> {
            handleKeyPress(view.getId());
            updateResult();
        });
        btn6.setOnClickListener((View view) -> {
            handleKeyPress(view.getId());
            updateResult();
        });
        btn7.setOnClickListener((View view) -> {
            handleKeyPress(view.getId());
            updateResult();
        });
        btn8.setOnClickListener((View view) -> {
            handleKeyPress(view.getId());
            updateResult();
        });
        btn9.setOnClickListener((View view) -> {
            handleKeyPress(view.getId());
            updateResult();
        });
        // The point is added only to a non-empty amount that has no point yet, so "12" becomes
        // "12.", while a second press or a press on an empty field does nothing; the amount never
        // starts with a point.
        btnDecimal.setOnClickListener((View view) -> {
            if (!Objects.requireNonNull(amountInput.getText()).toString().contains(".")) {
                if (amountInput.getText().length() > 0) {
                    handleKeyPress(view.getId());
                    updateResult();
                }
            }
        });

        btnDelete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_backspace, 0, 0);
        // Deleting the last character empties the field, and updateResult keeps the old text for a
        // zero amount, so the result is reset to "0.0" here instead.
        btnDelete.setOnClickListener((View view) -> {
            handleKeyPress(view.getId());
            if (Objects.requireNonNull(amountInput.getText()).length() > 0) {
                updateResult();
            } else {
                resultText.setText("0.0");
            }
        });

        // Same list the picker and swap read; a null or short list makes the code below fall back
        // to blank CurrencyDT objects.
        currencies = (List) getActivity().getIntent().getSerializableExtra("currList");


        // With an empty list the blank CurrencyDT has null codes, so fromCode is sent to the
        // server as null.
        CurrencyDT currFrom = new CurrencyDT();
        if (currencies != null && currencies.size() > 0) {
            currFrom = ((CurrencyDT) currencies.get(0));
        }

        // The flag is a drawable named by the lowercased alternate code, e.g. "USD" looks up
        // drawable "usd". A null or numeric code such as "840" or "-1.5" leaves the flag image as
        // it is.
        if (currFrom.getAltCurCode() != null && !currFrom.getAltCurCode().trim().matches("-?\\d+(\\.\\d+)?")) {
            fromFlag.setImageResource(getResources().getIdentifier(currFrom.getAltCurCode().toLowerCase(), "drawable",
                    rootView.getContext().getPackageName()));
        }

        // An Arabic locale shows the description and any other locale shows the alternate code;
        // the same choice is made wherever a currency is displayed.
        if (LocaleHelper.isArabic(Locale.getDefault())) {
            fromText.setText(currFrom.getDescription());
        } else {
            fromText.setText(currFrom.getAltCurCode());
        }
        fromCode = currFrom.getCurCode();
        LinearLayout fromCurBtn = rootView.findViewById(R.id.fromCurBtn);
        // Tapping the flag opens the picker for the from side.
        fromFlag.setOnClickListener((View view) -> {
            showCurrencyPicker(0, "From");
        });


        // Second list entry is the initial to currency, matching toIndex 1.
        CurrencyDT currTo = new CurrencyDT();
        if (currencies != null && currencies.size() > 1) {
            currTo = ((CurrencyDT) currencies.get(1));
        }

        if (currTo.getAltCurCode() != null && !currTo.getAltCurCode().trim().matches("-?\\d+(\\.\\d+)?")) {
            toFlag.setImageResource(getResources().getIdentifier(currTo.getAltCurCode().toLowerCase(), "drawable",
                    rootView.getContext().getPackageName()));
        }

        if (LocaleHelper.isArabic(Locale.getDefault())) {
            toText.setText(currTo.getDescription());
        } else {
            toText.setText(currTo.getAltCurCode());
        }

        toCode = currTo.getCurCode();
        LinearLayout toCurBtn = rootView.findViewById(R.id.toCurBtn);
        toFlag.setOnClickListener((View view) -> {
            showCurrencyPicker(1, "To");
        });

        LinearLayout swapCurBtn = rootView.findViewById(R.id.swapCurBtn);
        // Swap needs at least two entries. It shows currencies[toIndex] on the from side and
        // currencies[fromIndex] on the to side, then swaps the two indices so they still match the
        // codes. E.g. from 0 (A) and to 1 (B) becomes from B with fromIndex 1 and to A with
        // toIndex 0.
        swapCurBtn.setOnClickListener((View view) -> {
            if (currencies == null || currencies.size() < 2) {
                return;
            }
            CurrencyDT ctD = (CurrencyDT) currencies.get(toIndex);
            if (ctD.getAltCurCode() != null && !ctD.getAltCurCode().trim().matches("-?\\d+(\\.\\d+)?")) {
                fromFlag.setImageResource(getResources().getIdentifier(ctD.getAltCurCode().toLowerCase(), "drawable",
                        view.getContext().getPackageName()));
            }

            if (LocaleHelper.isArabic(Locale.getDefault())) {
                fromText.setText(ctD.getDescription());
            } else {
                fromText.setText(ctD.getAltCurCode());
            }
            fromCode = ctD.getCurCode();

            CurrencyDT cfD = (CurrencyDT) currencies.get(fromIndex);
            if (cfD.getAltCurCode() != null && !cfD.getAltCurCode().trim().matches("-?\\d+(\\.\\d+)?")) {
                toFlag.setImageResource(getResources().getIdentifier(cfD.getAltCurCode().toLowerCase(), "drawable",
                        view.getContext().getPackageName()));
            }

            if (LocaleHelper.isArabic(Locale.getDefault())) {
                toText.setText(cfD.getDescription());
            } else {
                toText.setText(cfD.getAltCurCode());
            }
            toCode = cfD.getCurCode();

            int tt = toIndex;
            int ff = fromIndex;

            toIndex = ff;
            fromIndex = tt;
            // No rate is held until the new response arrives.
            fetchRate();
            swapIcon.startAnimation(swapAnimation);

        });

        // First rate request for the initial pair; its response fills rate and the result.
        fetchRate();
        return rootView;
    }

    /**
     * Shows a single-choice dialog of all currencies for the side named by type ("From" or "To",
     * matched ignoring case). index is the item checked when the dialog opens, and the adapter is
     * given that side's current index. Picking an item stores the new index, updates that side's
     * flag, label and code, requests a new rate and closes the dialog; Cancel changes nothing.
     */
    public final void showCurrencyPicker(int index, String type) {
        Context styledContext = rootView.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(styledContext);
        View dialogView = inflater.inflate(com.bratavik.mobile.R.layout.short_currency_dialog, container, false);
        // For a non-Arabic locale the saved locale is applied to the activity before the title and
        // button strings are read below.
        if (!LocaleHelper.isArabic(Locale.getDefault())) {
            LocaleHelper.applySavedLocale(getActivity());
        }
        builder.setTitle(getResources().getString(com.bratavik.mobile.R.string.currency));
        builder.setNegativeButton(getResources().getString(com.bratavik.mobile.R.string.cancel), (dialog, which) -> {
            dialog.cancel();
        });

        ListView radioButtonListView = dialogView.findViewById(com.bratavik.mobile.R.id.listView1);
        // A type other than "From" or "To" leaves adapter as set by any earlier call.
        if (type.equalsIgnoreCase("From")) {
            adapter = new CurrencyRadioAdapter((Activity) Objects.requireNonNull(getActivity()), currencies, fromIndex);
        }

        if (type.equalsIgnoreCase("To")) {
            adapter = new CurrencyRadioAdapter((Activity) Objects.requireNonNull(getActivity()), currencies, toIndex);
        }
        radioButtonListView.setAdapter(adapter);

        // indexD is the tapped position in the adapter and is used directly as an index into
        // currencies.
        builder.setSingleChoiceItems(adapter, index, (dialog, indexD) -> {
            if (type.equalsIgnoreCase("From")) {
                fromIndex = indexD;
                CurrencyDT ctD = (CurrencyDT) currencies.get(indexD);
                if (ctD.getAltCurCode() != null && !ctD.getAltCurCode().trim().matches("-?\\d+(\\.\\d+)?")) {
                    fromFlag.setImageResource(getResources().getIdentifier(ctD.getAltCurCode().toLowerCase(), "drawable",
                            rootView.getContext().getPackageName()));
                }
                if (LocaleHelper.isArabic(Locale.getDefault())) {
                    fromText.setText(ctD.getDescription());
                } else {
                    fromText.setText(ctD.getAltCurCode());
                }
                fromCode = ctD.getCurCode();
                fetchRate();
            }

            if (type.equalsIgnoreCase("To")) {
                toIndex = indexD;
                CurrencyDT ctD = (CurrencyDT) currencies.get(indexD);
                if (ctD.getAltCurCode() != null && !ctD.getAltCurCode().trim().matches("-?\\d+(\\.\\d+)?")) {
                    toFlag.setImageResource(getResources().getIdentifier(ctD.getAltCurCode().toLowerCase(), "drawable",
                            rootView.getContext().getPackageName()));
                }
                if (LocaleHelper.isArabic(Locale.getDefault())) {
                    toText.setText(ctD.getDescription());
                } else {
                    toText.setText(ctD.getAltCurCode());
                }
                toCode = ctD.getCurCode();
                fetchRate();
            }
            dialog.cancel();
        });
        builder.show();
    }


    /**
     * Edits amountInput by button id: digit keys append their digit, the decimal key appends a
     * point, and the delete key drops the last character if there is one. Unknown ids do nothing.
     * No input checks are made here; the decimal button's listener is what blocks a second point.
     */
    public final void handleKeyPress(int buttonId) {
        if (buttonId == R.id.btn0) {
            amountInput.append("0".concat(""));
        } else if (buttonId == R.id.btn1) {
            amountInput.append("1".concat(""));
        } else if (buttonId == R.id.btn2) {
            amountInput.append("2".concat(""));
        } else if (buttonId == R.id.btn3) {
            amountInput.append("3".concat(""));
        } else if (buttonId == R.id.btn4) {
            amountInput.append("4".concat(""));
        } else if (buttonId == R.id.btn5) {
            amountInput.append("5".concat(""));
        } else if (buttonId == R.id.btn6) {
            amountInput.append("6".concat(""));
        } else if (buttonId == R.id.btn7) {
            amountInput.append("7".concat(""));
        } else if (buttonId == R.id.btn8) {
            amountInput.append("8".concat(""));
        } else if (buttonId == R.id.btn9) {
            amountInput.append("9".concat(""));
        } else if (buttonId == R.id.btnDelete) {
            String value = Objects.requireNonNull(amountInput.getText()).toString();
            if (value.length() > 0) {
                // E.g. "12.5" becomes "12.".
                value = new StringBuilder(value).deleteCharAt(value.length() - 1).toString();
                amountInput.setText(value);
            }
        } else if (buttonId == R.id.btnDecimal) {
            amountInput.append(".");
        }
    }

    /**
     * Requests the rate from fromCode to toCode. Rate, rate text and result are cleared before the
     * call, so until the reply arrives key presses leave the result at "0.0". A cancelable
     * progress dialog is shown and dismissed on each path of the callback. Language is sent as "2"
     * in an Arabic locale and "1" otherwise.
     */
    private void fetchRate() {
        rate = null;
        rateText.setText("");
        resultText.setText("0.0");
        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setCancelable(true);
        progress.setMessage(Objects.requireNonNull(getActivity()).getResources().getString(com.bratavik.mobile.R.string.excuteExcangeRate));
        progress.show();
        final CurrencyDT trnsDT = new CurrencyDT();
        trnsDT.setLanguage(LocaleHelper.isArabic(Locale.getDefault()) ? "2" : "1");
        trnsDT.setFromCurrency(fromCode);
        trnsDT.setToCurrency(toCode);
        Call<CurrencyCalcRespDT> call = ApiClient.getInstance().createRestApi(getActivity())
                .exchangeCalculatorNew(trnsDT);
        // Retrofit delivers these callbacks on the Android main thread, so they update views
        // directly.
        call.enqueue(new Callback<CurrencyCalcRespDT>() {
            @Override
            public void onResponse(Call<CurrencyCalcRespDT> call,
                                   Response<CurrencyCalcRespDT> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getErrorCode() != null) {
                            errorCode = response.body().getErrorCode();
                            // The rate is set only when the error code is "0" and the rate is
                            // non-empty. Otherwise no rate is held.
                            if (errorCode.equalsIgnoreCase("0") && response.body().getRate() != null && !response.body().getRate().equals("")) {
                                // Thousands separators are stripped before parsing, e.g. "
                                // 1,234.50 " becomes 1234.50. A value that still does not parse
                                // throws and is caught below, leaving rate null.
                                rate = new BigDecimal(response.body().getRate().trim()
                                        .replaceAll(",", ""));
                                rateText.setText(String.valueOf(rate));
                            }
                        }
                        // Recomputes with the new rate for any amount typed during the wait; with
                        // no rate it changes nothing.
                        updateResult();
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    } else {
                        // A response without a body keeps rate null and the result at "0.0".
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as a rate that fails to
                    // parse, is printed, and only the dialog is closed.
                    e.printStackTrace();
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<CurrencyCalcRespDT> call, Throwable t) {
                // A failed call closes the dialog and logs the message; rate stays null.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Log.e("o nFailure...", "getMessage:" + t.getMessage());
            }
        });
    }

    /**
     * Parses the amount text, treating an empty field as zero; a trailing point such as "12."
     * parses as 12. With a held rate and a positive amount it shows rate × amount rounded down to
     * two decimals, e.g. rate 3.75 and "12.5" give 46.875, shown as "46.87". A zero amount or
     * missing rate leaves the result text unchanged.
     */
    public final void updateResult() {
        BigDecimal amountValue = new BigDecimal(0);
        if (Objects.requireNonNull(amountInput.getText()).length() > 0) {
            amountValue = new BigDecimal(amountInput.getText().toString());
        }
        if (rate != null && amountValue.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal result = rate.multiply(amountValue);
            resultText.setText(String.valueOf(result.setScale(2, BigDecimal.ROUND_FLOOR)));
        }
    }
}
