/*
 * Screen that shows the point total kept under "Point" in the "savechange" preferences, which is
 * the same file the quiz reads. Each press of share adds 10 to the stored total, shows the new
 * total and then opens the app's store page. The quiz shows the new total once it resumes.
 */
package com.dorrotro.vocabulaires;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class addPoint extends AppCompatActivity
{
    TextView textPoint ;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_point);
        textPoint = findViewById(R.id.textPoint);
        textPoint.setText("النقاط: " + getSharedPreferences("savechange", MODE_PRIVATE).getInt("Point", 0));
    }

    //مشاركة التطبيق تضيف 10 نقط
    public void share(View view)
    {
        SharedPreferences savechange = getSharedPreferences("savechange", MODE_PRIVATE);
        // The read and the add happen together, so 0 becomes 10, and each further press adds 10
        // more.
        int point = savechange.getInt("Point", 0) + 10 ;
        savechange.edit().putInt("Point", point).apply();
        textPoint.setText("النقاط: " + point);
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dorrotro.vocabulaires");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
