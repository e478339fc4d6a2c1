/*
 * Runs a timed multiple-choice quiz over rows read from a database file that is copied from the
 * app's assets on first launch. Each call to table() draws a random remaining row, and a Handler
 * ticks once a second through timer(), drawing a new row when the 30-second countdown runs out. A
 * right answer saves a marker for the row in the savechange preferences and removes it from
 * mDataList. On the next start LoadSating drops the marked rows, unless the intent asks to start
 * over. Points pay for hints that reveal the right answer, and the quiz counts as finished once
 * one row or fewer remains.
 */
package com.dorrotro.vocabulaires;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;

public class windows_asila extends AppCompatActivity
{

    //العداد
    int count=30;
    /**
     * point starts at count's initial 30, which is also the default whenever no Point has been
     * saved; at 10 per hint that pays for three hints.
     */
    int point = count ;
    Handler handler = new Handler() ;
    /**
     * Each run calls timer(), which posts run again one second later, so the handler ticks once a
     * second until the callback is removed.
     */
    Runnable run = new Runnable()
    {
        public void run()
        {
            timer();
        }
    };
    //----------
    CheckBox box_vol ;
    TextView textTrue ;
    TextView textFalse ;
    private AdView mAdView;
    MediaPlayer media_true  ;
    MediaPlayer media_false  ;
    int txtTrue ;
    int txtFalse ;
    /**
     * rnd is the index of the current question in mDataList, not its row ID; BtnTrue removes the
     * row by it and mosaada reads the hint through it.
     */
    int rnd ;
    int sizeData ;
    /**
     * Copy of the current row's ID_answer: the button position, 1 to 6, that counts as right.
     */
    int answer_true ;
    /**
     * The current row's ID, used as the answered-marker key in SaveSating; BtnFalse sets it to -1
     * only for the length of one save.
     */
    int id ;
    String msgend ;
    /**
     * Questions not yet answered right; the list shrinks by one for each right answer and by the
     * saved markers in LoadSating.
     */
    private List<item> mDataList;
    private InterstitialAd mInterstitialAd;
    private databaseClass mdata ;
    static Random rand = new Random();
    ProgressBar btnTimer;
    TextView tvTimeCount ;
    TextView text_question ;
    Button btn6 ;
    Button btn7 ;
    Button answer_1 ;
    Button answer_2 ;
    Button answer_3 ;
    Button answer_4 ;
    Button answer_5 ;
    Button answer_6 ;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_windows_asila);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                timer();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        text_question = findViewById(R.id.text_quistion);
        answer_1 = findViewById(R.id.answer_1);
        answer_2 = findViewById(R.id.answer_2);
        answer_3 = findViewById(R.id.answer_3);
        answer_4 = findViewById(R.id.answer_4);
        answer_5 = findViewById(R.id.answer_5);
        answer_6 = findViewById(R.id.answer_6);
        btn6 = findViewById(R.id.button6);
        btn7 = findViewById(R.id.button7);
        btnTimer = findViewById(R.id.btnTimer);
        tvTimeCount = findViewById(R.id.tvTimeCount);
        textTrue = findViewById(R.id.ponitTrue);
        textFalse = findViewById(R.id.ponitFalse);
        media_true = MediaPlayer.create(this, R.raw.sound_true);
        media_false = MediaPlayer.create(this, R.raw.sound_false);
        box_vol = findViewById(R.id.box_vol);

        mdata = new databaseClass(this);
        // The starting intent must carry an extras bundle. rtn true starts over by clearing saved
        // progress, while a missing rtn counts as false and resumes it.
        boolean rtn = getIntent().getExtras().getBoolean("rtn");
        File database = getApplicationContext().getDatabasePath("databaseList.db");
        // Copy the bundled database only on first launch. If copying fails, the unfinished copy is
        // deleted, so the next launch copies again, and the quiz closes before the list, timer and
        // question are set up.
        if (!database.exists())
        {
            mdata.getReadableDatabase();
            if (copyDatabase(this))
            {
                Toast.makeText(this, "نسخ قاعدة البيانات", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(this, "تعدر نسخ قاعدة البيانات", Toast.LENGTH_SHORT).show();
                mdata.close();
                deleteDatabase("databaseList.db");
                finish();
                return;
            }
        }
        mDataList = mdata.getListProduct();
        sizeData = mDataList.size();
        // Clearing also drops the saved points, so point keeps 30. Loading removes already
        // answered rows before the list size is checked below.
        if (rtn)
            clear_savechange();
        else
            LoadSating();
        timer();
        // One row or fewer counts as finished, so the last remaining question is never asked.
        if (mDataList.size() <= 1)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("لقد أنهيت جميع المراحل\n انتظر الاصدار القادم \n وإلا أعد المحاولة إذا كانت أكثر اجوبتك خاطئة")
                    .setPositiveButton("إعادة المحاولة", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            onBackPressed();

                        }
                    })
                    .setNegativeButton("أرسل التطبيق", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            share();
                        }
                    }).show();
            // timer() above has already stopped itself for this list size; this removes any tick
            // still pending.
            handler.removeCallbacks(run);
        }
        else
        {
            // table() picks the first question, but onResume, which follows onCreate, calls it
            // again and replaces it.
            table();
            btn7.setText("النقاط: " + point);
        }
    }
    //--------------------------------------------------
    //العدادة
    public void timer()
    {
        // Posting first keeps the ticks going, and the list check below removes the post once the
        // quiz is finished. The value shown is the count before the decrement, so 30 down to 1
        // appear.
        handler.postDelayed(run, 1000);
        btnTimer.setProgress(count);
        tvTimeCount.setText("" + count);
        count--;
        if (mDataList.size() <= 1)
        {
            handler.removeCallbacks(run);
        }
        else
        if (count == 0)
        {
            // Example: at count 1 the tick shows 1, count drops to 0 and table() draws a new
            // question. Its own timer() call shows 30 and leaves 29, then the next line sets 30
            // again, so the next tick shows 30.
            table();
            count = 30 ;
        }
    }

    //-------------------------------
    //تحميل النقاط
    public void addpoint(View view)
    {
        // A new player is made for each click and released when playback ends, so overlapping
        // clicks each get their own player.
        MediaPlayer mediaaddpoint = MediaPlayer.create(this, R.raw.sound_click);
        mediaaddpoint.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            public void onCompletion(MediaPlayer mp)
            {
                mp.release();
            }
        });
        mediaaddpoint.start();
        // With no points, the dialog offers the addPoint screen. Otherwise a confirm dialog opens,
        // where button23 spends points on a hint and button22 only closes it.
        if (point == 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("لم يتبقى أي نقط \n يمكنك إضافة نقط عن طريق زيارة موقعنا أو مشاركة البرنامج بالضغط على زر إضافة نقط").setPositiveButton("إضافة نقط", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                         addcoin();
                }
            }).setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        else
        {
            final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
            dialog.setContentView(R.layout.massada);
            Button btn22 = dialog.findViewById(R.id.button22);
            Button btn23 = dialog.findViewById(R.id.button23);
            btn22.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            btn23.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mosaada();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    public void addcoin()
    {
        // When the quiz comes back from this screen, onResume rereads Point from the preferences.
        startActivity(new Intent(this, addPoint.class));
    }

    public void mosaada()
    {
        // The countdown is stopped and not restarted here, so it stays stopped while the hint is
        // shown, until a right answer or a resume calls table().
        handler.removeCallbacks(run);
        count = 30 ;
        // Each hint costs 10 points, saved at once so that onResume rereads the new total. addpoint
        // only blocks the hint when point is exactly 0.
        point -= 10 ;
        getSharedPreferences("savechange", MODE_PRIVATE).edit().putInt("Point", point).apply();
        btn7.setText("النقاط: " + point);
        String rightAnswer = null ;
        // answer_true from 1 to 6 selects that answer text. Any other value leaves rightAnswer null,
        // which is shown as the text null.
        switch (answer_true)
        {
            case 1 :
                rightAnswer = mDataList.get(rnd).Answer_1 ;
                break;
            case 2 :
                rightAnswer = mDataList.get(rnd).Answer_2 ;
                break;
            case 3 :
                rightAnswer = mDataList.get(rnd).Answer_3 ;
                break;
            case 4 :
                rightAnswer = mDataList.get(rnd).Answer_4 ;
                break;
            case 5 :
                rightAnswer = mDataList.get(rnd).Answer_5 ;
                break;
            case 6 :
                rightAnswer = mDataList.get(rnd).Answer_6;
                break;
        }
        // The hint appears as the text of button17 in the windowinfo dialog; button18 only closes
        // it.
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.windowinfo);
        Button btn17 = dialog.findViewById(R.id.button17);
        Button btn18 = dialog.findViewById(R.id.button18);
        btn17.setText(""+rightAnswer);
        btn18.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //----------------------------
    // وضع الأسئلة
    public void table()
    {
        // Removing the pending tick first leaves only the post made by timer() below, so repeated
        // calls never stack ticks.
        handler.removeCallbacks(run);
        count = 30 ;
        // mDataList must not be empty here, because nextInt(0) throws. Any index from 0 to size-1
        // can come up, including the one just shown, unless BtnTrue removed that row.
        rnd = rand.nextInt(mDataList.size());
        id = mDataList.get(rnd).ID;
        text_question.setText(mDataList.get(rnd).Question);
        answer_1.setText(mDataList.get(rnd).Answer_1);
        answer_2.setText(mDataList.get(rnd).Answer_2);
        answer_3.setText(mDataList.get(rnd).Answer_3);
        answer_4.setText(mDataList.get(rnd).Answer_4);
        answer_5.setText(mDataList.get(rnd).Answer_5);
        answer_6.setText(mDataList.get(rnd).Answer_6);
        answer_true = mDataList.get(rnd).ID_answer;
        timer();
        // Only a loaded interstitial is shown, since show() does nothing without one and the
        // countdown would stay stopped.
        if (mInterstitialAd.isLoaded() & (rnd == 1 || rnd == 2 || rnd == 4 || rnd == 8 || rnd == 10 || rnd == 16 || rnd == 22 || rnd == 32 || rnd == 64 || rnd == 128))
        {
            // onAdClosed calls timer() to restart the countdown stopped here. Example: rnd 4 with
            // a loaded ad shows the ad, while rnd 3 never does.
            handler.removeCallbacks(run);
            mInterstitialAd.show();
        }
    }

    //------------------------------------
    //نسخ قاعدة البيانات
    private boolean copyDatabase(Context context)
    {
        // true only when the whole asset was written; any exception leaves it false. Both streams
        // are closed either way.
        boolean rtn = false;
        String outFileName = context.getDatabasePath("databaseList.db").getPath();
        try (InputStream in = context.getAssets().open("databaseList.db"); OutputStream out = new FileOutputStream(outFileName))
        {
            // The asset is copied in 1024-byte chunks until read reports the end.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0)
                out.write(buffer, 0, length);
            out.flush();
            out.close();
            Log.w("MainActivity","DB copied");
            rtn = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return rtn;
    }

    //هل جوابة صحيح أم خاطئ
    public void answer_1(View view)
    {
        // Each of the six click handlers compares its own button position with answer_true, so
        // exactly one of them is right when ID_answer is 1 to 6.
        if (answer_true == 1)
            BtnTrue();
        else
            BtnFalse();
    }
    public void answer_2(View view)
    {
        if (answer_true == 2)
            BtnTrue();
        else
            BtnFalse();
    }
    public void answer_3(View view)
    {
        if (answer_true == 3)
            BtnTrue();
        else
            BtnFalse();
    }
    public void answer_4(View view)
    {
        if (answer_true == 4)
            BtnTrue();
        else
            BtnFalse();
    }
    public void answer_5(View view)
    {
        if (answer_true == 5)
            BtnTrue();
        else
            BtnFalse();
    }
    public void answer_6(View view)
    {
        if (answer_true == 6)
            BtnTrue();
        else
            BtnFalse();
    }

    //--------------------------------
    //سلوك الأجوبة الصحيحة والخاطئة
    public void BtnTrue()
    {
        Toast toast = Toast.makeText(this, "الجواب صحيــح", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0, 0);
        toast.show();
        // A checked box_vol means sound off; the right-answer sound plays only when it is
        // unchecked.
        if (box_vol.isChecked())
        {
        }
        else
            media_true.start();
        txtTrue++;
        textTrue.setText("" + txtTrue);
        // At every tenth right answer up to 200 the level rises: 20 right gives 20/10+1 = 3, which
        // is shown in btn6 and saved with it.
        if (txtTrue == 10 || txtTrue ==20 || txtTrue ==30 || txtTrue ==40 || txtTrue ==50 || txtTrue ==60 || txtTrue ==70 || txtTrue ==80 || txtTrue ==90 || txtTrue ==100 ||txtTrue ==110 || txtTrue ==120 || txtTrue ==130 ||txtTrue ==140 ||txtTrue ==150 ||txtTrue ==160 ||txtTrue ==170 ||txtTrue ==180 ||txtTrue ==190 ||txtTrue ==200)
        {
            int level = txtTrue/10+1;
            btn6.setText("المستوى: " + level);
            messagebox();
        }
        // With one row or fewer left, the end dialog shows the totals. The tick posted below runs
        // timer() once more, and that call stops itself for this list size.
        if (mDataList.size() <= 1)
        {
            msgEnd();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msgend + "عدد الاجوبة الصحيحة: " + txtTrue + "\n" + "عدد الأجوبة الخاطئة: " + txtFalse).setPositiveButton("إعادة المحاولة", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    onBackPressed();
                }
            }).setNegativeButton("أرسل التطبيق", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    share();
                }
            }).show();
            handler.postDelayed(run, 1000);
        }
        else
        {
            // Saving before the removal keeps id on the answered row, and removing before table()
            // keeps that row from being drawn again.
            SaveSating();
            mDataList.remove(rnd);
            table();
        }
    }

    public void BtnFalse()
    {
        if (box_vol.isChecked())
        {
        }
        else
            media_false.start();

        Toast toast = Toast.makeText(this, "الجواب خطأ", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0, 0);
        toast.show();

        // The same question stays on screen and its countdown keeps running; only the wrong count
        // changes.
        txtFalse ++ ;
        textFalse.setText("" + txtFalse);
        // With -1 this save writes list-1 instead of the current row's ID, so the row is not
        // marked answered; id then goes back to the row, so a right answer after this one marks it.
        id = -1 ;
        SaveSating();
        id = mDataList.get(rnd).ID ;
    }

    public void back(View view)
    {
        // Same as the back key; the retry buttons of the end dialogs also go through
        // onBackPressed.
        onBackPressed();
    }

    //-------------------
    //ماذا عند ظهور رسالة بإنهاء المراحل
    public void msgEnd()
    {
        if (txtTrue > txtFalse)
        {
            msgend = "رائع لقد أنهيت المراحل بشكل جيد. \n " ;
        }
        // A tie counts as the weaker result, because this test uses <=.
        if (txtTrue <= txtFalse)
        {
            msgend = "كنت ضعيف في الإجابة.\n " ;
        }
    }

    //-------------------
    //زر مشاركة التطبيق ماذا يفعل
    public void share()
    {
        // Opens the app's store page in whatever app handles the view intent.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dorrotro.vocabulaires");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    //--------------------------------------
    //احتفاظ بكل شيء
    public void SaveSating()
    {
        // Each call rewrites the totals, the level text and the points, and adds one marker whose
        // key suffix and value are both the row ID, for example list7 = 7. Markers stay until
        // clear_savechange.
        SharedPreferences savechange = getSharedPreferences("savechange", MODE_PRIVATE);
        SharedPreferences.Editor editor = savechange.edit();
        editor.putInt("txtTrue", txtTrue);
        editor.putInt("txtFalse", txtFalse);
        editor.putString("btn6", btn6.getText().toString());
        editor.putInt("Point", point);
        editor.putInt("list"+id, id);
        editor.apply();
    }

    public void LoadSating()
    {
        SharedPreferences savechange = getSharedPreferences("savechange", MODE_PRIVATE);
        txtTrue = savechange.getInt("txtTrue",0);
        textTrue.setText(""+txtTrue);
        txtFalse = savechange.getInt("txtFalse",0);
        textFalse.setText(""+txtFalse);
        btn6.setText(savechange.getString("btn6", "المستوى: 1"));
        // Without a saved Point, point keeps its current value, which is 30 at start.
        point = savechange.getInt("Point", point);
        int i = 0 ;
        int rowId ;
        int listvale ;
        int size = mDataList.size();
        // A removal shifts the next row into the removed slot, so that row is skipped for the rest
        // of the pass, and the pass ends through the caught exception once ii passes the shrunk
        // list. The pass therefore repeats size times. Example with IDs 3, 5, 8 and markers for 3
        // and 5: pass one removes 3 and skips 5, pass two removes 5, and pass three finds nothing,
        // leaving 8.
        while(i < size) {
            try
            {
                for (int ii = 0; ii < size; ii++)
                {
                    rowId = mDataList.get(ii).ID;
                    listvale = savechange.getInt("list"+rowId, -1);
                    if (listvale == rowId)
                        mDataList.remove(ii);
                }
            }
            catch (Exception e)
            {
                // the list shrank during this pass; the next pass starts over from the beginning
            }
            i ++;
        }
    }

    public void clear_savechange()
    {
        // Removing every key also drops the answered markers, so all rows come back on the next
        // load, and the points fall back to 30.
        SharedPreferences savechange = getSharedPreferences("savechange", MODE_PRIVATE);
        SharedPreferences.Editor editor = savechange.edit();
        editor.clear();
        editor.apply();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // Leaving the screen shows an interstitial if one is loaded.
        if(mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A new question is drawn on every resume, and Point is reread so that a value saved while
        // the quiz was away is shown.
        table();
        SharedPreferences savechange = getSharedPreferences("savechange", MODE_PRIVATE);
        point = savechange.getInt("Point",point);
        btn7.setText("النقاط: " + point);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the countdown, which would otherwise go on drawing questions after the quiz closed.
        handler.removeCallbacks(run);
    }

    public void partage(View view)
    {
        // Opens the same store page as the end dialogs.
        share();
    }

    public void score(View view)
    {
        msgEnd();
        // Shows the right and wrong totals in the ihsaiyat dialog; button37 closes it.
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.ihsaiyat);
        Button btn34 = dialog.findViewById(R.id.button34);
        Button btn36 = dialog.findViewById(R.id.button36);
        Button btn37 = dialog.findViewById(R.id.button37);
        btn34.setText("الأجوبة الصحيحة : " + txtTrue);
        btn36.setText("الأجوبة الخـاطئـة : " + txtFalse);
        btn37.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void messagebox()
    {
        // Shown by BtnTrue at each level rise; button15 closes it.
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.messagebox);
        Button btnmsgbox = dialog.findViewById(R.id.button15);
        btnmsgbox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
