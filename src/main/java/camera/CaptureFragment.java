/*
 * onCreateView wires the capture button to takePicture. takePicture loads and previews a bitmap,
 * compresses it, and hands the Base64 text to uploadImage. uploadImage posts the text
 * asynchronously and, when the reply has a body, starts the personal details activity. takePicture
 * relies on the views found in onCreateView, so it must not run before the view exists.
 */
package camera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.util.ApiClient;
import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ocr._1_PersonalDetails;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.ocr.OCRResponse;
import com.bratavik.ws.datatransfer.transfers.loanrequest.UploadImgReqDT;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the picture of the customer's ID card and sends it to the OCR service; the data read from
 * the card opens _1_PersonalDetails under "DT".
 * Stand-in for the camera: the device is not rebuilt, so the picture is read with BitmapFactory
 * from the image file named by the system property {@code camera.image}.
 */
public class CaptureFragment extends Fragment {

    /**
     * Must name a readable image file; if it is unset or unreadable, the no-picture error dialog
     * appears.
     */
    public static final String IMAGE_PROPERTY = "camera.image";

    public ImageView previewImage;
    public IButton captureButton;

    public static CaptureFragment newInstance() {
        return new CaptureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_capture, container, false);
        previewImage = view.findViewById(R.id.capturePreview);
        captureButton = view.findViewById(R.id.captureButton);
        captureButton.setOnClickListener(v -> takePicture());
        return view;
    }

    public void takePicture() {
        // A null path opens no stream. Try-with-resources skips closing a null resource, so
        // picture stays null.
        String path = System.getProperty(IMAGE_PROPERTY);
        Bitmap picture = null;
        // Read as a stream: decodeFile reaches into the file descriptor, which Java 17 keeps closed.
        try (FileInputStream in = path == null ? null : new FileInputStream(path)) {
            if (in != null) picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing file or a read error is only logged. The null picture then leads to the
            // error dialog below.
            Log.e("CaptureFragment", "takePicture: " + e.getMessage());
        }
        // Also reached when decodeStream cannot decode the file and returns null.
        if (picture == null) {
            DialogUtils.showErrorDialog(getActivity(), getString(R.string.msg_ocr_no_picture));
            return;
        }
        previewImage.setImageBitmap(picture);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compressed as JPEG at quality 90. NO_WRAP keeps the Base64 text on a single line.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        uploadImage(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
    }

    private void uploadImage(String image) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the user waits for the reply; both callbacks dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_dialog_text));
        progressDialog.show();

        UploadImgReqDT request = new UploadImgReqDT();
        // The returned object is used from here on, so the image must be set after this call, not
        // before it.
        request = new ApiClient(getActivity()).buildWsRequest(request, "ocr/uploadId", "");
        request.setImage(image);

        Call<OCRResponse> call = ApiClient.getInstance().createRestApi(getActivity()).uploadImages(request);
        call.enqueue(new Callback<OCRResponse>() {
            @Override
            public void onResponse(Call<OCRResponse> call, Response<OCRResponse> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Retrofit gives a null body for non-2xx replies as well as empty ones. Both show
                // the invalid-response error.
                if (response.body() == null) {
                    DialogUtils.showErrorDialog(getActivity(), getString(R.string.invalid_web_service_response));
                    return;
                }
                // The personal details step fills its form from the card data and reports a
                // missing national id itself.
                Intent intent = new Intent(getActivity(), _1_PersonalDetails.class);
                Bundle bundle = new Bundle();
                // The whole OCR reply travels as a Serializable extra under "DT".
                bundle.putSerializable("DT", response.body());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<OCRResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network or parse failures end here with a generic not-responding message; the
                // details go only to the log.
                DialogUtils.showMessageDialog(getActivity(), R.string.webServiceNotResponding);
                Log.e("CaptureFragment", "onFailure: " + t.getMessage());
            }
        });
    }
}
