/*
 * Robolectric tests that open the quiz windows_asila through the launcher and check scoring, saved
 * progress in the "savechange" preferences, the countdown, dialogs, links and sound. setUp fakes
 * media and resets the static rand. start opens the quiz with the rtn flag, draw rigs which rows
 * are picked, answer clicks a right or wrong choice and drains the main looper, and rows reads the
 * quiz's private row list. Interstitials come from a stub that closes them at once, which moves
 * some countdown readings ahead.
 */
package com.dorrotro.vocabulaires;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class windows_asilaTest
{
    /**
     * These are the choice buttons in order. answer_true counts from 1, so answer_true 3 maps to
     * index 2, which is R.id.answer_3.
     */
    static final int[] answers = {R.id.answer_1, R.id.answer_2, R.id.answer_3, R.id.answer_4, R.id.answer_5, R.id.answer_6};
    static final String store = "https://play.google.com/store/apps/details?id=com.dorrotro.vocabulaires";
    ActivityController<windows_asila> controller ;
    SharedPreferences saved ;

    @Before
    public void setUp()
    {
        // Every media source gets a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // rand is static, so a rigged Random left by draw() in one test would otherwise carry into
        // the next.
        windows_asila.rand = new Random();
        saved = RuntimeEnvironment.getApplication().getSharedPreferences("savechange", Context.MODE_PRIVATE);
    }

    // The quiz as the launcher's "continue" (rtn false) or "start over" (rtn true) button opens it.
    windows_asila start(boolean rtn)
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(rtn ? R.id.button2 : R.id.button1).performClick();
        // The quiz is built from the very intent the launcher started, so the rtn extra arrives as
        // it does in the app; setup() runs create through resume.
        controller = Robolectric.buildActivity(windows_asila.class, shadowOf(main).getNextStartedActivity()).setup();
        return controller.get();
    }

    // The rows that table() draws, in this order; the last one repeats.
    static void draw(final int... picks)
    {
        // Only nextInt(int) is rigged, and its bound is ignored, so each pick must be a valid row
        // index for the current list.
        windows_asila.rand = new Random()
        {
            int n ;
            @Override
            public int nextInt(int bound)
            {
                return picks[Math.min(n++, picks.length - 1)];
            }
        };
    }

    static void answer(windows_asila quiz, boolean right)
    {
        // A wrong click takes the next button round the ring, so it never hits the right one:
        // answer_true 3 clicks answer_4, and answer_true 6 clicks answer_1.
        quiz.findViewById(answers[(right ? quiz.answer_true : quiz.answer_true % 6 + 1) - 1]).performClick();
        // Runs whatever the click left queued on the main looper, so its results are in place
        // before the assertions.
        shadowOf(getMainLooper()).idle();
    }

    static List<item> rows(windows_asila quiz)
    {
        // mDataList is private, so reflection reads the live list, which loses a row on each right
        // answer.
        return ReflectionHelpers.getField(quiz, "mDataList");
    }

    static String text(Object view)
    {
        return ((TextView) view).getText().toString();
    }

    static void assertStoreLink(Intent intent)
    {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(store, intent.getDataString());
    }

    @Test
    public void firstLaunchCopiesTheBankAndShowsAQuestion()
    {
        // Row 0 brings no interstitial, whose closing would go on with the countdown at once.
        draw(0);
        windows_asila quiz = start(false);
        assertEquals("نسخ قاعدة البيانات", ShadowToast.getTextOfLatestToast());
        // All 12 rows of the bank are in play on a first launch.
        assertEquals(12, rows(quiz).size());
        item row = rows(quiz).get(quiz.rnd);
        assertEquals(row.Question, text(quiz.text_question));
        assertEquals(row.Answer_1, text(quiz.answer_1));
        assertEquals(row.Answer_6, text(quiz.answer_6));
        // A new game shows 30 points and a 30-second countdown.
        assertEquals("النقاط: 30", text(quiz.btn7));
        assertEquals("30", text(quiz.tvTimeCount));
    }

    // A bank that can't be read, so the copy fails.
    public static class noBank extends windows_asila
    {
        @Override
        public AssetManager getAssets()
        {
            throw new IllegalStateException();
        }
    }

    @Test
    public void failedCopyClosesTheQuizAndTheNextLaunchCopiesAgain()
    {
        // Android resumes no activity that finishes in onCreate.
        ActivityController<noBank> failed = Robolectric.buildActivity(noBank.class, new Intent().putExtra("rtn", false)).create();
        assertEquals("تعدر نسخ قاعدة البيانات", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.get().isFinishing());
        failed.destroy();
        // A fresh launch after the failure copies the bank and reads all 12 rows again.
        assertEquals(12, rows(start(false)).size());
    }

    @Test
    public void rightAnswerCountsSavesDropsTheRowAndDrawsTheNext()
    {
        windows_asila quiz = start(true);
        int id = quiz.id;
        answer(quiz, true);
        assertEquals("الجواب صحيــح", ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.media_true.isPlaying());
        assertEquals("1", text(quiz.textTrue));
        assertEquals(1, saved.getInt("txtTrue", 0));
        // A right answer stores the row under "list" + id, with the id as the value; these keys
        // leave the row out on continue.
        assertEquals(id, saved.getInt("list" + id, -1));
        assertEquals(11, rows(quiz).size());
        assertTrue(quiz.id != id);
        assertEquals(rows(quiz).get(quiz.rnd).Question, text(quiz.text_question));
    }

    @Test
    public void wrongAnswerCountsAndKeepsTheRowUntilItIsAnsweredRight()
    {
        windows_asila quiz = start(true);
        int id = quiz.id;
        answer(quiz, false);
        assertEquals("الجواب خطأ", ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.media_false.isPlaying());
        assertEquals("1", text(quiz.textFalse));
        assertEquals(1, saved.getInt("txtFalse", 0));
        // A wrong answer writes no list key, so the row stays in play.
        assertEquals(-1, saved.getInt("list" + id, -1));
        answer(quiz, true);
        assertEquals(id, saved.getInt("list" + id, -1));
    }

    @Test
    public void everyTenthRightAnswerRaisesTheLevel()
    {
        windows_asila quiz = start(true);
        // Nine right answers keep level 1. The tenth raises it to 2 and opens a dialog holding
        // button15.
        for (int i = 0; i < 9; i++)
            answer(quiz, true);
        assertEquals("المستوى: 1", text(quiz.btn6));
        answer(quiz, true);
        assertEquals("المستوى: 2", text(quiz.btn6));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button15));
    }

    @Test
    public void countdownRunsDownThenDrawsANewQuestion()
    {
        // The first two picks are 0 and all later ones are 3, so rnd moving to 3 marks the
        // countdown's redraw.
        draw(0, 0, 3);
        windows_asila quiz = start(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(28));
        assertEquals("2", text(quiz.tvTimeCount));
        assertEquals(2, quiz.btnTimer.getProgress());
        assertEquals(0, quiz.rnd);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more tick does not show 1. Instead the countdown restarts at 30 with a new draw,
        // which lands on row 3.
        assertEquals("30", text(quiz.tvTimeCount));
        assertEquals(3, quiz.rnd);
        assertEquals(rows(quiz).get(3).Question, text(quiz.text_question));
    }

    @Test
    public void continueRestoresProgressAndLeavesOutAnsweredRows()
    {
        // commit() writes at once, so the quiz sees this saved game when it is created; list1 and
        // list2 mark rows 1 and 2 as answered.
        saved.edit().putInt("txtTrue", 3).putInt("txtFalse", 2).putString("btn6", "المستوى: 2").putInt("Point", 20).putInt("list1", 1).putInt("list2", 2).commit();
        windows_asila quiz = start(false);
        assertEquals("3", text(quiz.textTrue));
        assertEquals("2", text(quiz.textFalse));
        assertEquals("المستوى: 2", text(quiz.btn6));
        assertEquals("النقاط: 20", text(quiz.btn7));
        // 12 rows less the 2 marked leaves 10, none of them with ID 1 or 2.
        assertEquals(10, rows(quiz).size());
        for (item row : rows(quiz))
            assertTrue(row.ID > 2);
    }

    @Test
    public void startOverClearsProgress()
    {
        saved.edit().putInt("txtTrue", 3).putInt("Point", 20).putInt("list1", 1).commit();
        windows_asila quiz = start(true);
        // Starting over empties the whole preferences file, and the 30 points shown are not
        // written back.
        assertTrue(saved.getAll().isEmpty());
        assertEquals("0", text(quiz.textTrue));
        assertEquals("النقاط: 30", text(quiz.btn7));
        assertEquals(12, rows(quiz).size());
    }

    @Test
    public void hintShowsTheRightAnswerForTenPoints()
    {
        windows_asila quiz = start(true);
        answer(quiz, true);
        quiz.btn7.performClick();
        // button23 in the btn7 dialog buys the hint; button17 of the next dialog then holds the
        // text of the right choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.button23).performClick();
        assertEquals(text(quiz.findViewById(answers[quiz.answer_true - 1])), text(ShadowDialog.getLatestDialog().findViewById(R.id.button17)));
        assertEquals("النقاط: 20", text(quiz.btn7));
        // A pause and a resume still show 20, so the cost of the hint was stored.
        controller.pause().resume();
        assertEquals("النقاط: 20", text(quiz.btn7));
    }

    @Test
    public void atZeroPointsAddPointCreditsTenShownOnResume()
    {
        saved.edit().putInt("Point", 0).commit();
        windows_asila quiz = start(false);
        // At 0 points, btn7 shows an alert whose positive button opens addPoint.
        quiz.btn7.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(addPoint.class.getName(), intent.getComponent().getClassName());
        // addPoint runs in the same application, so it credits the same preferences the quiz
        // reads.
        addPoint add = Robolectric.buildActivity(addPoint.class, intent).setup().get();
        add.findViewById(R.id.button1).performClick();
        assertEquals(10, saved.getInt("Point", 0));
        assertStoreLink(shadowOf(add).getNextStartedActivity());
        controller.pause().resume();
        assertEquals("النقاط: 10", text(quiz.btn7));
    }

    @Test
    public void scoreShowsBothCounts()
    {
        windows_asila quiz = start(true);
        answer(quiz, true);
        answer(quiz, false);
        // btn6 opens a score dialog with the right count on button34 and the wrong count on
        // button36.
        quiz.btn6.performClick();
        assertEquals("الأجوبة الصحيحة : 1", text(ShadowDialog.getLatestDialog().findViewById(R.id.button34)));
        assertEquals("الأجوبة الخـاطئـة : 1", text(ShadowDialog.getLatestDialog().findViewById(R.id.button36)));
    }

    @Test
    public void partageOpensTheStorePageAndBackFinishes()
    {
        windows_asila quiz = start(true);
        quiz.findViewById(R.id.partage).performClick();
        assertStoreLink(shadowOf(quiz).getNextStartedActivity());
        quiz.findViewById(R.id.back).performClick();
        assertTrue(quiz.isFinishing());
        controller.pause().stop().destroy();
        // After destroy, no countdown tick is left queued on the handler.
        assertFalse(quiz.handler.hasCallbacks(quiz.run));
    }

    @Test
    public void lastRowEndsTheGameWithTheCounts()
    {
        // Marking rows 1 to 10 as answered leaves 2 of the 12, so two right answers finish the
        // bank.
        for (int i = 1; i <= 10; i++)
            saved.edit().putInt("list" + i, i).commit();
        windows_asila quiz = start(false);
        answer(quiz, true);
        answer(quiz, true);
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("رائع لقد أنهيت المراحل بشكل جيد. \n عدد الاجوبة الصحيحة: 2\nعدد الأجوبة الخاطئة: 0", shadowOf(end).getMessage().toString());
        // The negative button opens the store page, and the positive one closes the quiz.
        end.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertStoreLink(shadowOf(quiz).getNextStartedActivity());
        end.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
        // Equal right and wrong counts, 2 and 2, pick the weak-result message; msgEnd is called
        // directly to check it.
        quiz.txtFalse = quiz.txtTrue;
        quiz.msgEnd();
        assertEquals("كنت ضعيف في الإجابة.\n ", quiz.msgend);
    }

    @Test
    public void mutedAnswersPlayNoSound()
    {
        windows_asila quiz = start(true);
        quiz.box_vol.performClick();
        answer(quiz, false);
        answer(quiz, true);
        assertFalse(quiz.media_false.isPlaying());
        assertFalse(quiz.media_true.isPlaying());
    }

    @Test
    public void interstitialOnAPickOrPauseLetsTheCountdownGoOn()
    {
        // Every pick is row 2, which brings an interstitial. The stub closes it at once and each
        // close lets the countdown tick, so the quiz opens at 29 and a pause takes it from 28 to
        // 27.
        draw(2);
        windows_asila quiz = start(true);
        assertEquals("29", text(quiz.tvTimeCount));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("28", text(quiz.tvTimeCount));
        controller.pause();
        assertEquals("27", text(quiz.tvTimeCount));
    }
}
