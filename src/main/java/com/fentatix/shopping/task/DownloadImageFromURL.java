/*
 * Saves a product image to external storage and then opens a share chooser with that file
 * attached. setProgressLayout and setMainCardModel must both be called before execute:
 * onPreExecute uses the layout and doInBackground uses the model. The file name comes from the
 * model's two titles, so a file already saved under that name is reused and no download happens. A
 * failed download cancels the task, which routes completion to onCancelled and hides the overlay
 * without sharing. typeSend picks the chooser title.
 */
package com.fentatix.shopping.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentatix.shopping.model.MainCardModel;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadImageFromURL extends AsyncTask<Void, Void, Void> {

    private Activity activity;

    private MainCardModel mainCardModel;
    private RelativeLayout progressLayout;

    private String imageLocation;
    private String fileName;

    /**
     * A value of 1 selects the email title. Any other value, including the default -1, selects the
     * generic share title.
     */
    public int typeSend = -1;

    public DownloadImageFromURL(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.bringToFront();
        progressLayout.setOnClickListener(null);
        progressLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // For header "Shirt" and secondary title "Blue", the image path is "<external storage
            // root>/Shirt-Blue.jpg".
            fileName = mainCardModel.getHeaderTitle() + "-" + mainCardModel.getSecondaryTitle();
            imageLocation = Environment.getExternalStorageDirectory().getPath() + "/" + fileName +".jpg";
            File imageFile = new File(imageLocation);
            // An existing file skips the network entirely, and onPostExecute shares the stored
            // copy.
            if (!imageFile.exists()) {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(mainCardModel.getImageUrl()).build();
                // execute blocks this background thread until the server responds.
                Response response = client.newCall(request).execute();
                InputStream input = response.body().byteStream();
                BufferedInputStream buffer = new BufferedInputStream(input);
                OutputStream output = null;
                try {
                    // An error status (404, 500) carries no image, so its body is not saved.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    output = new FileOutputStream(imageFile);
                    // The body is copied in chunks of up to 1024 bytes, and each write uses the
                    // count actually read.
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = buffer.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                } catch (Exception e) {
                    // A partial file would be taken as saved and shared by every later call.
                    imageFile.delete();
                    throw e;
                } finally {
                    // Closing the buffered stream also closes the response body stream it wraps.
                    buffer.close();
                    if (output != null) {
                        output.close();
                    }
                }
            }
        } catch (Exception e) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the overlay
            // goes and no chooser opens.
            cancel(true);
            e.printStackTrace();
            Log.e("ERROR", "FAIL TO DOWNLOAD :", e);
        }
        // Returns null in every case. Success or failure is carried by whether the task was
        // cancelled.
        return null;
    }

    @Override
    protected void onCancelled() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPostExecute(Void result) {
        progressLayout.setVisibility(View.GONE);
        String title;
        // Both branches use the same intent and differ only in the chooser title.
        if (typeSend == 1) {
            title = "Send email to...";
        } else {
            title = "How do you want to share.?";
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, "Subject - App Shop");
        share.putExtra(Intent.EXTRA_EMAIL, new String[]{"user@mail.example"});
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_TEXT, fileName);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // This second setType replaces "text/plain", so the intent is sent as image/jpeg.
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageLocation));
        activity.startActivity(Intent.createChooser(share, title));
    }

    public void setMainCardModel(MainCardModel mainCardModel) {
        this.mainCardModel = mainCardModel;
    }

    public void setProgressLayout(RelativeLayout progressLayout) {
        this.progressLayout = progressLayout;
    }

    public void setTypeSend(int typeSend) {
        this.typeSend = typeSend;
    }
}
