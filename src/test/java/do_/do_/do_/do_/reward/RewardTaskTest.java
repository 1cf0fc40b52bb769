/*
 * Robolectric tests of reward tasks on native ads: a load carries task_type, account_id and
 * login_key, the task is offered through onTaskAvailable or refused through onTaskNotAvailable,
 * and showing the ad submits it. Recorder logs callback names in seen and keeps the last task,
 * ads, error and results, and its answer becomes the return value of both task callbacks. The load
 * helpers build a native reward loader, show places the first ad in a new container, and tests
 * wait with TestHost.await for callbacks that arrive on other threads.
 */
package do_.do_.do_.do_.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.tz.sdk.TestHost;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;
import com.tz.sdk.core.ui.ADContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardTaskTest {

    /** Records what a reward ad's listener hears; answers true to shows and clicks. */
    static class Recorder extends CoralADListener {
        /**
         * In the not-available case, false ends the load (only the notAvailable entry is heard),
         * while true lets the ad load without a task.
         */
        final boolean answer;
        final List<String> seen = new ArrayList<>();
        RewardTask task;
        List<CoralAD> ads;
        /**
         * Every failure callback writes here, so it holds the last error heard.
         */
        ADError error;
        List<TaskResult> results;

        Recorder(boolean answer) { this.answer = answer; }
        public boolean onTaskAvailable(RewardTask t) { task = t; seen.add("available"); return answer; }
        public boolean onTaskNotAvailable(int type, ADError e) { error = e; seen.add("notAvailable " + type + " " + e.getCode()); return answer; }
        public void onAdLoaded(List<CoralAD> list) { ads = list; seen.add("loaded"); }
        public void onAdFailed(ADError e) { error = e; seen.add("failed"); }
        public boolean onAdShow(CoralAD ad) { seen.add("show"); return true; }
        public boolean onAdClicked(CoralAD ad) { seen.add("click"); return true; }
        public void beforeSubmitTask(RewardTask t, CoralAD ad) { seen.add("beforeSubmit"); }
        public void onTaskSubmitSuccess(List<TaskResult> r) { results = r; seen.add("submitted"); }
        public void onTaskSubmitFailed(RewardTask t, ADError e) { error = e; seen.add("submitFailed"); }
    }

    Activity activity;

    @Before
    public void startEngine() {
        activity = TestHost.readyActivity();
    }

    Recorder load(boolean answer, Object type, String account, String key) {
        return load(new Recorder(answer), type, account, key);
    }

    Recorder load(Recorder l, Object type, String account, String key) {
        ADLoader loader = new ADLoader(activity).get(ADType.NATIVE).reward(true);
        // With a null type no reward parameter is sent at all, not even the account or key.
        if (type != null) loader.with("task_type", type).with("account_id", account).with("login_key", key);
        loader.load(l);
        return l;
    }

    @Test
    public void rewardAdSubmitsItsTaskOnceWhenShown() {
        Recorder l = load(true, 110, "user-1", "key-1");
        TestHost.await(() -> l.ads != null);
        // A task of type 110 starts NEW and is worth 30 coins, and the ad reports "110" as its
        // type.
        assertEquals(RewardTask.TaskStatus.NEW, l.task.getTaskStatus());
        assertEquals(110, l.task.getTaskType());
        assertEquals(30, l.task.getCoins());
        assertEquals("110", l.ads.get(0).getAdType());

        TextView view = show(l);
        TestHost.await(() -> l.results != null);
        view.performClick();
        TestHost.await(() -> l.seen.contains("click"));

        // Showing the ad submits the task before the click is heard; the click adds no second
        // submission.
        assertEquals(List.of("available", "loaded", "show", "beforeSubmit", "submitted", "click"), l.seen);
        TaskResult r = l.results.get(0);
        assertEquals(1, l.results.size());
        assertTrue(r.isSuccess());
        assertEquals(30, r.getCoins());
        assertEquals(l.task.getOrderId(), r.getOrderId());
        assertEquals("user-1", r.getAccountId());
        assertEquals("key-1", r.getLoginKey());
        // A successful submission marks the task DONE.
        assertEquals(RewardTask.TaskStatus.DONE, l.task.getTaskStatus());

        // the next reward ad of the type gets a new task; the done one is not offered again.
        // Its login key is cleared before it is shown, so the service refuses the submission.
        Recorder next = load(new Recorder(true) {
            public boolean onTaskAvailable(RewardTask t) {
                // Clearing the key after the task is offered but before the show makes the later
                // submission fail with 2001.
                t.setLoginKey("");
                return super.onTaskAvailable(t);
            }
        }, 110, "user-1", "key-1");
        TestHost.await(() -> next.ads != null);
        // A new order id shows the done task was not offered again.
        assertNotEquals(l.task.getOrderId(), next.task.getOrderId());
        assertTrue(next.task.extraCoinTasks.isEmpty());
        show(next);
        TestHost.await(() -> next.seen.contains("submitFailed"));
        assertEquals(2001, next.error.getCode());
    }

    @Test
    public void submitFromAWorkerLeavesTheMainThreadFree() throws Exception {
        Recorder l = load(true, 110, "user-4", "key-4");
        TestHost.await(() -> l.ads != null);
        // taskSubmitter is the loader that submits this task, and the test calls it directly.
        RewardTaskLoader loader = l.task.taskSubmitter;
        // the worker waits for beforeSubmitTask to run on the main thread
        Thread worker = new Thread(() -> loader.submitTask(activity, l.ads.get(0), l));
        worker.start();
        // Busy-polls until the worker is parked in a wait, which the worker's comment ties to
        // beforeSubmitTask running on the main thread.
        while (worker.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        // This thread only takes and releases the loader's monitor; its ending within two seconds
        // shows the waiting worker does not keep that monitor held.
        Thread other = new Thread(() -> {
            synchronized (loader) {
            }
        });
        other.start();
        other.join(2000);
        assertFalse(other.isAlive());

        // a second submit on the main thread meanwhile is dropped, and the first goes on
        loader.submitTask(activity, l.ads.get(0), l);
        TestHost.await(() -> l.results != null);
        worker.join();
        // Only one beforeSubmit and one submitted are heard across both calls, so the main-thread
        // call added none.
        assertEquals(List.of("available", "loaded", "beforeSubmit", "submitted"), l.seen);
    }

    /** Shows the recorder's first ad in a container on the Activity; returns the ad's view. */
    TextView show(Recorder l) {
        ADContainer container = new ADContainer(activity);
        activity.setContentView(container);
        TextView view = new TextView(activity);
        container.addView(view);
        container.setAdModel(l.ads.get(0), l);
        return view;
    }

    @Test
    public void requestsWithoutAUsableTaskTypeFail() {
        Recorder none = load(true, null, null, null);
        Recorder word = load(true, "ten", "user-2", "key-2");
        // These are checked with no wait, so both failures arrive before load returns; a missing
        // type gives 2001 and the non-numeric "ten" gives 3101.
        assertEquals(2001, none.error.getCode());
        assertEquals(3101, word.error.getCode());
        assertEquals(List.of("failed"), word.seen);
    }

    @Test
    public void taskNotAvailableAnswerDecidesWhetherTheAdLoads() {
        Recorder stop = load(false, 110, "", "key-3");
        Recorder go = load(true, 110, "user-3", "");
        Recorder unknown = load(true, 999, "user-3", "key-3");
        TestHost.await(() -> go.ads != null && unknown.seen.contains("failed"));
        // An extra 300 ms lets any late callback arrive before the lists are compared exactly.
        long later = System.currentTimeMillis() + 300;
        TestHost.await(() -> System.currentTimeMillis() > later);

        // an empty account or login key: the service answers 2001
        assertEquals(List.of("notAvailable 110 2001"), stop.seen);
        // Answering true lets the ad load after the refusal, with one ad of type "110" and no
        // task.
        assertEquals(List.of("notAvailable 110 2001", "loaded"), go.seen);
        assertEquals(1, go.ads.size());
        assertEquals("110", go.ads.get(0).getAdType());
        assertNull(go.task);
        // a type the service has no task for: 3102, then the ad finds no position for it (306)
        assertEquals(List.of("notAvailable 999 3102", "failed"), unknown.seen);
        assertEquals(306, unknown.error.getCode());
    }
}
