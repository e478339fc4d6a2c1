/*
 * Launcher screen whose two buttons open windows_asila with the boolean extra "rtn": false resumes
 * the saved game, and true clears it and starts over.
 */
package com.dorrotro.vocabulaires;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    //متابعة
    public void motabaa(View view)
    {
        startActivity(new Intent(this, windows_asila.class).putExtra("rtn", false));
    }

    //ابدأ من جديد
    public void jadid(View view)
    {
        startActivity(new Intent(this, windows_asila.class).putExtra("rtn", true));
    }
}
