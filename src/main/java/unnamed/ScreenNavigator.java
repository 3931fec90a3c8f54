/*
 * Keeps a stack of screens, each wrapped in a ScreenRecord that drives the screen's create, start,
 * resume, pause, stop and destroy callbacks and attaches or detaches its view through the
 * TransitionHost. Push, pop and cross-thread result requests are queued as PendingAction objects
 * and run from the Handler. An action that returns false stays at the head and blocks the queue
 * until scheduleIfPending or a new enqueue sends another run message. A record whose AjxEvent has
 * flag 16 keeps the records beneath it in the visible group, so several lookups walk down from the
 * top and stop at the first record without that flag. The navigator state, set by suspend, resume,
 * pause and resumeAll, limits how far setLayoutVisible and resumeScreen move each record, and
 * transitionRunning makes pushes and pops wait while an animation runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class ScreenNavigator {
    /**
     * The only message type; its arrival runs runPendingActions on the handler's thread.
     */
    private static final int MSG_RUN_PENDING = 0;

    /**
     * Passed, with context and extra, to each screen's init in ScreenRecord.create.
     */
    public final LayoutInflater inflater;
    // 1 stopped, 2 started, 4 resumed
    public int state;
    public final Context context;
    /**
     * Does the view work for the navigator: attaching, detaching and removing views, creating
     * screens and running push and pop transitions.
     */
    public final TransitionHost host;
    /**
     * Bottom-to-top stack, so index size - 1 is the top; records add themselves in create and
     * remove themselves in onDestroy.
     */
    public final ArrayList<ScreenRecord> screens;
    /**
     * FIFO queue; only the head is executed, and it is removed only when execute returns true.
     */
    public final ArrayList<PendingAction> pendingActions;
    /**
     * Copied into any push or pop request that has no transition of its own.
     */
    public Transition transition;
    public final Transition defaultTransition;
    /**
     * Passed unchanged to each screen's init, so setExtra only affects screens created after it.
     */
    public Object extra;
    /**
     * While true, handlePush and handlePop return false so their actions stay queued; the
     * transition's finish callback clears it.
     */
    public boolean transitionRunning;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the navigator.
     */
    public final Handler handler;

    public ScreenNavigator(Context ctx, LayoutInflater inflater, TransitionHost host, Transition transition) {
        this.screens = new ArrayList<ScreenRecord>();
        this.pendingActions = new ArrayList<PendingAction>();
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ScreenNavigator.MSG_RUN_PENDING) {
                    runPendingActions();
                }
            }
        };
        this.defaultTransition = new DefaultTransition();
        // A new navigator starts stopped, so setLayoutVisible does nothing until resume or
        // resumeAll raises the state.
        this.state = 1;
        this.context = ctx;
        this.inflater = inflater;
        this.host = host;
        // A null transition falls back to the DefaultTransition built just above.
        if (transition == null) {
            transition = this.defaultTransition;
        }
        this.transition = transition;
    }

    public static final ArrayList<ScreenRecord> singletonList(ScreenRecord record) {
        ArrayList<ScreenRecord> list = new ArrayList<ScreenRecord>();
        list.add(record);
        return list;
    }

    /**
     * Tears entries down in three passes, each from last to first: every entry gets onDetach, then
     * every entry gets onPause, then every entry gets onDestroy. The order matters because
     * ScreenRecord.onDestroy only acts on lifecycle 1, which onPause produces for started records.
     * Null is ignored.
     */
    public static final void pauseStopDestroy(ArrayList<ViewHost> entries) {
        if (entries != null) {
            for (int i = entries.size() - 1; i >= 0; i--) {
                entries.get(i).onDetach();
            }
        }
        if (entries != null) {
            for (int i = entries.size() - 1; i >= 0; i--) {
                entries.get(i).onPause();
            }
        }
        if (entries != null) {
            for (int i = entries.size() - 1; i >= 0; i--) {
                entries.get(i).onDestroy();
            }
        }
    }

    /**
     * The first two passes of pauseStopDestroy: resumed records are paused and visible ones
     * stopped back to lifecycle 1, so a later startEntries starts them again.
     */
    public static final void pauseAndStop(ArrayList<ViewHost> entries) {
        if (entries != null) {
            for (int i = entries.size() - 1; i >= 0; i--) {
                entries.get(i).onDetach();
            }
        }
        if (entries != null) {
            for (int i = entries.size() - 1; i >= 0; i--) {
                entries.get(i).onPause();
            }
        }
    }

    /**
     * Only the onDetach pass: resumed records drop to started and others are untouched.
     */
    public static final void pauseAll(ArrayList<ViewHost> entries) {
        if (entries != null) {
            for (int i = entries.size() - 1; i >= 0; i--) {
                entries.get(i).onDetach();
            }
        }
    }

    /**
     * The flag is passed as the resume argument of setLayoutVisible, so true also resumes the
     * entries when the navigator state is 4. Entries are visited in list order; null is ignored.
     */
    public static final void startEntries(ArrayList<ViewHost> entries, boolean animate) {
        if (entries != null) {
            Iterator<ViewHost> it = entries.iterator();
            while (it.hasNext()) {
                it.next().setLayoutVisible(true, animate);
            }
        }
    }

    /**
     * Walks down from startIndex adding each record and stops after including the first record
     * without flag 16. With [A, B(16), C(16)] and startIndex 2 it returns [C, B, A]; startIndex -1
     * gives an empty list.
     */
    public final ArrayList<ViewHost> collectFrom(int startIndex) {
        ArrayList<ViewHost> entries = new ArrayList<ViewHost>();
        for (int i = startIndex; i >= 0; i--) {
            ScreenRecord record = screens.get(i);
            entries.add(record);
            if (!record.isAttached()) {
                break;
            }
        }
        return entries;
    }

    /**
     * Lists the records whose visibility changes when record is added or removed. Adding returns
     * null if the record is already in screens or has flag 16, since it then hides nothing;
     * otherwise it returns, from the top down, the run of records in lifecycle 2, 3, 4 or 5.
     * Removing returns null when an unflagged record above still covers the spot, or when the
     * nearest unflagged record below is already started or resumed; otherwise it returns
     * collectFrom(index - 1).
     */
    public final ArrayList<ViewHost> collectAffected(ViewHost record, boolean adding) {
        int index = screens.indexOf(record);
        if (adding) {
            if (index >= 0) return null;
            if (record.isAttached()) return null;
            ArrayList<ViewHost> entries = new ArrayList<ViewHost>();
            for (int i = screens.size() - 1; i >= 0; i--) {
                ScreenRecord r = screens.get(i);
                if (r.isVisibleState() || r.isRunning()) {
                    entries.add(r);
                    continue;
                }
                break;
            }
            return entries;
        } else {
            ScreenRecord top = findAvailableInRange(screens.size() - 1, index + 1);
            if (top != null) return null;
            ScreenRecord below = findAvailableInRange(index - 1, 0);
            if (below != null && (below.isPaused() || below.isResumed())) return null;
            return collectFrom(index - 1);
        }
    }

    public final ArrayList<ViewHost> toEntries(ArrayList<ScreenRecord> records) {
        ArrayList<ViewHost> entries = new ArrayList<ViewHost>();
        for (ScreenRecord r : records) {
            entries.add(r);
        }
        return entries;
    }

    /**
     * Searches only the top visible group; see findByClass.
     */
    public final ScreenRecord findByClassFromTop(Class<? extends NaviPageEntry> screenType) {
        return findByClass(screenType, screens.size() - 1);
    }

    /**
     * Matches screenType by identity while walking down, but gives up after the first unflagged
     * record that does not match, so screens hidden below it are never found.
     */
    public final ScreenRecord findByClass(Class<? extends NaviPageEntry> screenType, int startIndex) {
        for (int i = startIndex; i >= 0; i--) {
            ScreenRecord record = screens.get(i);
            if (record.event.screenType == screenType) {
                return record;
            }
            if (!record.isAttached()) {
                break;
            }
        }
        return null;
    }

    /**
     * Unlike findByClass, scans the whole stack from the top and returns the index of the first
     * match, or -1.
     */
    public final int indexOfTopClass(Class<? extends NaviPageEntry> screenType) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ScreenRecord record = screens.get(i);
            if (record.event.screenType == screenType) {
                return i;
            }
        }
        return -1;
    }

    public final ScreenRecord findTopByClass(Class<?> screenClass) {
        return findLastByClass(screenClass, screens.size() - 1);
    }

    /**
     * Same walk as findByClass, matching event.screenClass instead of screenType.
     */
    public final ScreenRecord findLastByClass(Class<?> screenClass, int startIndex) {
        for (int i = startIndex; i >= 0; i--) {
            ScreenRecord record = screens.get(i);
            if (record.event.screenClass == screenClass) {
                return record;
            }
            if (!record.isAttached()) {
                break;
            }
        }
        return null;
    }

    /**
     * matchCount drops by one for every record examined, not for every match, so the top
     * occurrence - 1 records are skipped. With five records and occurrence 2, index 4 is skipped
     * and the first match at index 3 or below is returned; occurrence 0 or 1 returns the topmost
     * match. A match at index 0 is returned whatever the count.
     */
    public final int indexOfClass(Class<?> screenClass, int occurrence) {
        int matchCount = occurrence;
        for (int i = screens.size() - 1; i >= 0; i--) {
            matchCount--;
            ScreenRecord record = screens.get(i);
            if (record.event.screenClass == screenClass && matchCount <= 0) {
                return i;
            }
            if (record.event.screenClass == screenClass && i == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans upward from startIndex and returns the index of the first record without flag 16, or
     * -1.
     */
    public final int findNextUnflagged(int startIndex) {
        for (int i = startIndex; i < screens.size(); i++) {
            ScreenRecord record = screens.get(i);
            if (!record.isAttached()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans down from startIndex to neighbourStart inclusive and returns the index of the first
     * record without flag 16, or -1; findAvailableInRange does the same walk but returns the
     * record.
     */
    public final int lastAvailableIndex(int startIndex, int neighbourStart) {
        for (int i = startIndex; i >= neighbourStart; i--) {
            ScreenRecord record = screens.get(i);
            if (!record.isAttached()) {
                return i;
            }
        }
        return -1;
    }

    public final ScreenRecord findAvailableInRange(int startIndex, int neighbourStart) {
        for (int i = startIndex; i >= neighbourStart; i--) {
            ScreenRecord record = screens.get(i);
            if (!record.isAttached()) {
                return record;
            }
        }
        return null;
    }

    /**
     * Appends records from startIndex upward while they have flag 16, stopping before the first
     * unflagged one or at endIndex, so out gains only the overlays directly above a target.
     */
    public final void collectRange(ArrayList<ScreenRecord> out, int startIndex, int endIndex) {
        for (int i = startIndex; i < endIndex; i++) {
            ScreenRecord record = screens.get(i);
            if (!record.isAttached()) {
                break;
            }
            out.add(record);
        }
    }

    /**
     * The records that currently form the visible top group.
     */
    public final ArrayList<ViewHost> getTopEntries() {
        return collectFrom(screens.size() - 1);
    }

    public final boolean isEmptyList(ArrayList<ViewHost> entries) {
        return entries == null || entries.isEmpty();
    }

    /**
     * Compares by identity and returns null when the screen is not in the stack.
     */
    public final ScreenRecord findByScreen(NaviPageEntry screen) {
        Iterator<ScreenRecord> it = screens.iterator();
        ScreenRecord record;
        do {
            if (!it.hasNext()) {
                return null;
            }
            record = it.next();
        } while (record.getScreen() != screen);
        return record;
    }

    public final ScreenRecord findByView(View view) {
        Iterator<ScreenRecord> it = screens.iterator();
        ScreenRecord record;
        do {
            if (!it.hasNext()) {
                return null;
            }
            record = it.next();
        } while (record.view != view);
        return record;
    }

    /**
     * A request naming a screen takes precedence over one naming a view. A record found by screen
     * is rejected if it has no view, as after a failed createView; one found by view needs no such
     * check.
     */
    public final ScreenRecord findScreenFor(Request request) {
        NaviPageEntry screen = request.screen();
        if (screen != null) {
            ScreenRecord record = findByScreen(screen);
            if (record == null || record.view == null) {
                return null;
            }
            return record;
        }
        View view = request.view();
        if (view != null) {
            ScreenRecord record = findByView(view);
            if (record == null) {
                return null;
            }
            return record;
        }
        return null;
    }

    /**
     * A null list gives null rather than an empty list.
     */
    public static final ArrayList<View> viewsOf(ArrayList<ViewHost> entries) {
        if (entries == null) {
            return null;
        }
        ArrayList<View> views = new ArrayList<View>();
        Iterator<ViewHost> it = entries.iterator();
        while (it.hasNext()) {
            views.add(it.next().getView());
        }
        return views;
    }

    /**
     * Pauses resumed top screens without detaching their views.
     */
    public final void suspend() {
        state = 2;
        pauseAll(getTopEntries());
    }

    /**
     * Only acts when stopped, and starts the top group without resuming it, since startEntries
     * gets false.
     */
    public final void resume() {
        if (state != 1) {
            return;
        }
        state = 2;
        startEntries(getTopEntries(), false);
    }

    /**
     * The state is lowered before the loop, so ScreenRecord.onPause sees 1 and stops each record
     * without asking the host to detach its view.
     */
    public final void pause() {
        state = 1;
        pauseAndStop(getTopEntries());
    }

    /**
     * The state is raised first so that resumeScreen, reached through setLayoutVisible, may resume
     * the top group.
     */
    public final void resumeAll() {
        state = 4;
        startEntries(getTopEntries(), true);
    }

    /**
     * Iterates over a copy because each onDestroy removes its record from screens; records that
     * onDestroy skips are dropped by the clear.
     */
    public final void destroyAll() {
        ArrayList<ViewHost> entries = new ArrayList<ViewHost>();
        entries.addAll(screens);
        pauseStopDestroy(entries);
        screens.clear();
    }

    /**
     * The pop is only queued here and runs later from the handler, with the navigator's transition
     * filled in when the request has none.
     */
    public final void enqueuePop(final PopRequest request) {
        if (request.transition == null) {
            request.transition = transition;
        }
        pendingActions.add(new PendingAction() {
            @Override
            public boolean execute() {
                return ScreenNavigator.performPop(ScreenNavigator.this, request);
            }
        });
        handler.obtainMessage(MSG_RUN_PENDING).sendToTarget();
    }

    /**
     * Same queuing as enqueuePop, for a push.
     */
    public final void enqueuePush(final AjxEvent event) {
        if (event.transition == null) {
            event.transition = transition;
        }
        pendingActions.add(new PendingAction() {
            @Override
            public boolean execute() {
                return ScreenNavigator.performPush(ScreenNavigator.this, event);
            }
        });
        handler.obtainMessage(MSG_RUN_PENDING).sendToTarget();
    }

    /**
     * On the main thread the result is stored at once through dispatchResult. Elsewhere the action
     * is added inside a posted Runnable, so it joins pendingActions on the handler's thread, and a
     * run message is sent after it.
     */
    public final void postRequest(final Request request, final int resultCode, final SavedState extras) {
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        if (mainLooper == myLooper) {
            dispatchResult(request, resultCode, extras);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                pendingActions.add(new PendingAction() {
                    @Override
                    public boolean execute() {
                        return ScreenNavigator.performRequest(ScreenNavigator.this, request, resultCode, extras);
                    }
                });
            }
        });
        handler.obtainMessage(MSG_RUN_PENDING).sendToTarget();
    }

    /**
     * A false result leaves that action first, and nothing behind it runs until the next run
     * message.
     */
    public final void runPendingActions() {
        while (!pendingActions.isEmpty() && pendingActions.get(0).execute()) {
            pendingActions.remove(0);
        }
    }

    /**
     * Called when a screen resumes or is destroyed, the moments when a blocked action may now
     * succeed.
     */
    public final void scheduleIfPending() {
        if (!pendingActions.isEmpty()) {
            handler.obtainMessage(MSG_RUN_PENDING).sendToTarget();
        }
    }

    /**
     * Null on an empty stack, as for getTopScreen.
     */
    public final Class<?> getTopClass() {
        return screens.isEmpty()
                ? null
                : screens.get(screens.size() - 1).event.screenClass;
    }

    public final NaviPageEntry getTopScreen() {
        return screens.isEmpty()
                ? null
                : screens.get(screens.size() - 1).getScreen();
    }

    public final void setExtra(Object extra) {
        this.extra = extra;
    }

    public ArrayList<NaviPageEntry> getScreenList() {
        ArrayList<NaviPageEntry> result = new ArrayList<NaviPageEntry>();
        Iterator<ScreenRecord> it = screens.iterator();
        while (it.hasNext()) {
            ScreenRecord record = it.next();
            result.add(record.getScreen());
        }
        return result;
    }

    /**
     * True means delivery is finished, including when the requester is gone or destroyed; false,
     * for a requester in lifecycle 3 or 5, means nothing was delivered.
     */
    public final boolean dispatchRequest(Request request, int requestCode, int resultCode, SavedState extras) {
        ScreenRecord record = findScreenFor(request);
        if (record == null) {
            return true;
        }
        if (record.isDestroyed()) {
            return true;
        }
        if (record.isStopped() || record.isSuspended()) {
            return false;
        }
        record.handleResult(requestCode, resultCode, extras);
        return true;
    }

    /**
     * onDestroy later hands resultCode, and pendingResult as the extras, to the
     * requester.
     */
    public final boolean dispatchResult(Request request, int resultCode, SavedState extras) {
        ScreenRecord record = findScreenFor(request);
        if (record != null) {
            record.resultCode = resultCode;
            record.pendingResult = extras;
        }
        return true;
    }

    /**
     * Static bridges used by the queued actions and by ScreenRecord.onDestroy; each returns the
     * instance method's result unchanged.
     */
    public static boolean performPop(ScreenNavigator nav, PopRequest request) {
        return nav.handlePop(request);
    }

    public static boolean performPush(ScreenNavigator nav, AjxEvent request) {
        return nav.handlePush(request);
    }

    public static boolean performUpdate(ScreenNavigator nav, Request request, int requestCode, int resultCode, SavedState extras) {
        return nav.dispatchRequest(request, requestCode, resultCode, extras);
    }

    public static boolean performRequest(ScreenNavigator nav, Request request, int resultCode, SavedState extras) {
        return nav.dispatchResult(request, resultCode, extras);
    }

    /**
     * Returns false only while another transition runs, so the queue retries it; a missing or
     * destroyed target counts as done. The record, its screen type and view are copied into the
     * request before the destroyed check.
     */
    public final boolean handlePop(PopRequest request) {
        final ScreenRecord record = findScreenFor(request.target);
        if (record == null) {
            return true;
        }
        request.record = record;
        request.screenType = record.event.screenType;
        request.view = record.view;
        boolean inactive = record.isDestroyed();
        if (inactive) {
            return true;
        }
        if (transitionRunning) {
            return false;
        }
        // No animation when the request asks for none, when the navigator is not resumed, or when
        // the record is outside lifecycle 2 to 5.
        boolean immediate = !request.animated || state <= 2
                || !record.isAlive();
        // Computed while the record is still in screens, since collectAffected needs its index;
        // these are the screens it uncovers.
        final ArrayList<ViewHost> affected = collectAffected(record, false);
        // Stops the record, destroys it, which removes it from screens and delivers any result,
        // then starts and resumes what it uncovered.
        if (immediate) {
            request.record.onPause();
            request.record.onDestroy();
            startEntries(affected, true);
            return true;
        }
        transitionRunning = true;
        // Pauses the record and marks it leaving (5) for the animation; onPause in the finish
        // callback still counts 5 as visible and stops it.
        request.record.onDetach();
        record.lifecycle = 5;
        TransitionContext tctx = request.transitionContext;
        Transition tx = request.transition;
        ArrayList<View> containers = new ArrayList<View>();
        containers.add(record.getView());
        // Runs when the host's pop transition ends; it finishes the removal and clears
        // transitionRunning so later queued actions are no longer refused.
        Runnable onFinished = new Runnable() {
            @Override
            public void run() {
                record.onPause();
                record.onDestroy();
                startEntries(affected, true);
                transitionRunning = false;
            }
        };
        TransitionHost.PopTransition popTransition =
                new TransitionHost.PopTransition(tctx, tx, affected, containers, onFinished);
        host.runPop(popTransition);
        return true;
    }

    public final boolean handlePush(AjxEvent request) {
        // As in handlePop, false only while a transition runs; every other exit, including dropped
        // requests, returns true.
        if (transitionRunning) return false;

        boolean animate = request.animated;
        // Animation needs the resumed state 4.
        if (state <= 2) {
            animate = false;
        }

        // While stopped, detach the views of the visible top screens
        if (state < 2) {
            // start is the topmost record without flag 16, so start up to the top is the visible
            // group; -1 skips the loop.
            int start = lastAvailableIndex(screens.size() - 1, 0);
            int end = screens.size();
            int s = start;
            while (s >= 0 && s < end) {
                ScreenRecord r = screens.get(s);
                host.detachView(r.getView());
                s++;
            }
        }

        ArrayList<ViewHost> prepareList;
        ArrayList<ViewHost> disappearList;
        ArrayList<ViewHost> removedList;
        ArrayList<ScreenRecord> appearList;
        ScreenRecord foundAppear = null;

        if (request.hasFlag(2)) {
            // Bring an existing screen to the top; the screens above it are only stopped
            int targetIndex;
            // indexOfClass with 0 gives the topmost match of screenClass; otherwise the topmost
            // screenType match.
            if (request.screenClass != null) {
                Class<?> screenClass = request.screenClass;
                targetIndex = indexOfClass(screenClass, 0);
            } else {
                targetIndex = indexOfTopClass(request.screenType);
            }
            if (targetIndex >= 0) {
                foundAppear = screens.get(targetIndex);
                // lastIndex is the topmost unflagged record above the target; it and everything
                // above it are stopped, while records in between are left alone. With [T, O(16),
                // X, Y(16), Z] and target T, lastIndex is 4, disappearList is [Z] and appearList
                // is [T, O].
                int lastIndex = lastAvailableIndex(screens.size() - 1, targetIndex + 1);
                if (lastIndex >= 0) {
                    ArrayList<ViewHost> tmp = new ArrayList<ViewHost>();
                    int k = lastIndex;
                    while (k <= screens.size() - 1) {
                        tmp.add(screens.get(k));
                        ++k;
                    }
                    disappearList = tmp;
                } else {
                    disappearList = null;
                }
                appearList = singletonList(foundAppear);
                collectRange(appearList, targetIndex + 1, lastIndex < 0
                        ? screens.size() : lastIndex);
            } else {
                disappearList = null;
                appearList = null;
            }
            removedList = null;
        } else if (request.hasFlag(8)) {
            // Bring an existing screen and its overlays to the top
            ScreenRecord found;
            if (request.screenClass != null) {
                Class<?> screenClass = request.screenClass;
                // Both lookups stop at the first unflagged non-matching record, so a found screen
                // has only flag-16 records above it, and collectRange moves all of them with it.
                found = findTopByClass(screenClass);
            } else {
                found = findByClassFromTop(request.screenType);
            }
            foundAppear = found;
            if (foundAppear != null) {
                int targetIndex = screens.indexOf(foundAppear);
                appearList = singletonList(foundAppear);
                collectRange(appearList, targetIndex + 1, screens.size());
            } else {
                appearList = null;
            }
            removedList = null;
            disappearList = null;
        } else if (request.hasFlag(4)) {
            // Bring an existing screen to the top; the screens above it are destroyed
            int startIndex = request.startIndex;
            int targetIndex;
            if (request.screenClass != null) {
                Class<?> screenClass = request.screenClass;
                // request.startIndex is used as the occurrence argument, so the top startIndex - 1
                // records are skipped before a match counts.
                targetIndex = indexOfClass(screenClass, startIndex);
            } else {
                targetIndex = indexOfTopClass(request.screenType);
            }
            if (targetIndex >= 0) {
                foundAppear = screens.get(targetIndex);
                // Every record from the first unflagged one above the target up to the top is
                // destroyed; the flagged records directly above the target move up with it.
                int firstIndex = findNextUnflagged(targetIndex + 1);
                if (firstIndex >= 0) {
                    ArrayList<ViewHost> tmp = new ArrayList<ViewHost>();
                    int k = firstIndex;
                    while (k <= screens.size() - 1) {
                        tmp.add(screens.get(k));
                        ++k;
                    }
                    removedList = tmp;
                } else {
                    removedList = null;
                }
                appearList = singletonList(foundAppear);
                collectRange(appearList, targetIndex + 1, firstIndex < 0
                        ? screens.size() : firstIndex);
            } else {
                removedList = null;
                appearList = null;
            }
            disappearList = null;
        } else {
            // Requests with none of flags 2, 4 and 8 create a new screen only with flag 16 or 1,
            // and are dropped as done otherwise.
            if (!request.hasFlag(16) && !request.hasFlag(1)) {
                return true;
            }
            disappearList = null;
            removedList = null;
            appearList = null;
        }

        // When flag 2, 4 or 8 finds no target, foundAppear stays null and a new screen is created
        // instead.
        if (foundAppear != null) {
            // Removed first and re-added in list order, so the target and its overlays end up on
            // top in the same relative order.
            for (ScreenRecord sr : appearList) {
                screens.remove(sr);
            }
            for (ScreenRecord sr : appearList) {
                screens.add(sr);
            }
            prepareList = toEntries(appearList);
            // With nothing hidden or destroyed the raised screens are only paused and then resumed
            // without animation; otherwise they are stopped to lifecycle 1 so startEntries runs
            // their start callbacks again.
            if (isEmptyList(removedList) && isEmptyList(disappearList)) {
                pauseAll(prepareList);
                animate = false;
            } else {
                pauseAndStop(prepareList);
            }
            // Applied through onRestoreState the next time the record starts or resumes.
            foundAppear.savedState = request.savedState;
        } else {
            ScreenRecord newRecord = new ScreenRecord(request);
            request.record = newRecord;
            // Must come before host.createScreen, because collectAffected returns null once the
            // record is in screens, and ScreenRecord.create adds it there.
            disappearList = collectAffected(newRecord, true);
            prepareList = toEntries(singletonList(newRecord));
            // If the host cannot create the screen the push counts as done and nothing is hidden.
            if (!host.createScreen(request)) {
                return true;
            }
        }

        if (animate) {
            transitionRunning = true;
            TransitionContext tctx = request.transitionContext;
            Transition tx = request.transition;
            // The views going away are those being destroyed when there are any, else those being
            // hidden.
            ArrayList<View> prepareViews = removedList != null
                    ? viewsOf(removedList) : viewsOf(disappearList);
            ArrayList<View> hiddenViews = viewsOf(prepareList);
            final ArrayList<ViewHost> finalRemoved = removedList;
            final ArrayList<ViewHost> finalDisappear = disappearList;
            final ArrayList<ViewHost> finalPrepare = prepareList;
            Runnable onFinished = new Runnable() {
                @Override
                public void run() {
                    // Same order as the non-animated branch: destroy, stop, then start and resume
                    // the new top.
                    pauseStopDestroy(finalRemoved);
                    pauseAndStop(finalDisappear);
                    startEntries(finalPrepare, true);
                    transitionRunning = false;
                }
            };
            TransitionHost.PushTransition pushTransition =
                    new TransitionHost.PushTransition(tctx, tx, prepareViews, hiddenViews, onFinished);
            host.runPush(pushTransition);
            // Starts the incoming records during the animation without host.attachScreen and
            // without resuming them, so the finish callback's startEntries only resumes them.
            for (ViewHost vh : prepareList) {
                vh.setLayoutVisible(false, false);
            }
        } else {
            // Without animation the same three steps run at once.
            pauseStopDestroy(removedList);
            pauseAndStop(disappearList);
            startEntries(prepareList, true);
        }
        return true;
    }

    /**
     * Inner class, so each record reads the navigator's state and uses its host and screens list;
     * it implements the ViewHost callbacks and holds the lifecycle number that every push and pop
     * checks.
     */
    public class ScreenRecord implements ViewHost {
        public View view;
        public SavedState savedState;
        public NaviPageEntry screen;
        public SavedState pendingResult;
        public int resultCode;
        /**
         * The push request that made this record; its flags, screen type and class, arguments and
         * result target are read throughout.
         */
        public final AjxEvent event;
        // 1 created, 2 started, 4 resumed, 5 leaving, 6 destroyed
        public int lifecycle;

        public ScreenRecord(AjxEvent event) {
            this.event = event;
            // 0 means not created yet; create sets 1.
            lifecycle = 0;
        }

        @Override
        public View getView() {
            return view;
        }

        public final boolean isStopped() {
            return lifecycle == 3;
        }

        public final NaviPageEntry getScreen() {
            return screen;
        }

        @Override
        public void setLayoutVisible(boolean attach, boolean resume) {
            // Nothing happens while the navigator is stopped.
            if (state < 2) {
                return;
            }
            // Only a created record is started: the host attaches it when asked, pending saved
            // state is restored once and cleared, then onStart runs. Exceptions from the screen
            // are swallowed.
            if (isCreated()) {
                lifecycle = 2;
                if (attach) {
                    host.attachScreen(event.attachInfo);
                }
                SavedState pending = savedState;
                if (pending != null) {
                    try {
                        screen.onRestoreState(pending);
                    } catch (Throwable e) {}
                    savedState = null;
                }
                try {
                    screen.onStart();
                } catch (Throwable e) {}
            }
            // resumeScreen also needs navigator state 4.
            if (resume && isStarted()) {
                resumeScreen();
            }
        }

        @Override
        public void onPause() {
            // Pauses first if resumed; then only a record in lifecycle 2, 3 or 5 is stopped back
            // to 1.
            onDetach();
            if (!isVisibleState()) {
                return;
            }
            lifecycle = 1;
            // The view is detached only when the navigator is not stopped.
            if (state > 1) {
                host.detachView(view);
            }
            try {
                screen.onStop();
            } catch (Throwable e) {}
        }

        @Override
        public boolean create(AjxEvent request) {
            try {
                // A screenType that cannot be instantiated fails before the record enters screens.
                screen = request.screenType.newInstance();
            } catch (Throwable e) {
                return false;
            }
            lifecycle = 1;
            // Added before init and onCreate, so the screen is in the stack during its own
            // creation; a throw removes it again and returns false.
            screens.add(this);
            try {
                screen.init(event.arguments, context, inflater, extra);
                AjxEvent owner = event;
                ResultTarget target = owner.resultTarget;
                // The result target's request code is copied into the saved state handed to
                // onCreate.
                if (target != null) {
                    owner.savedState.requestCode = target.requestCode;
                }
                screen.onCreate(owner.savedState);
                return true;
            } catch (Throwable e) {
                screens.remove(this);
            }
            return false;
        }

        public final boolean isVisibleState() {
            int current = lifecycle;
            return current == 2 || current == 5 || current == 3;
        }

        public final boolean isPaused() {
            return lifecycle == 2;
        }

        @Override
        public void onDetach() {
            if (!isRunning()) {
                return;
            }
            lifecycle = 2;
            try {
                screen.onPause();
            } catch (Throwable e) {}
        }

        public final boolean isRunning() {
            return lifecycle == 4;
        }

        public final boolean isCreated() {
            return lifecycle == 1;
        }

        @Override
        public void onDestroy() {
            // Only a stopped record (lifecycle 1) is destroyed, so callers stop it first with
            // onPause.
            if (lifecycle != 1) {
                return;
            }
            lifecycle = 6;
            host.removeView(view);
            try {
                screen.onDestroy();
            } catch (Throwable e) {}
            screens.remove(this);
            // Delivers the result stored by dispatchResult to the requester, then reschedules the
            // queue since the stack changed.
            ResultTarget target = event.resultTarget;
            if (target != null) {
                ScreenNavigator.performUpdate(ScreenNavigator.this, target.requester, target.requestCode,
                        resultCode, pendingResult);
            }
            scheduleIfPending();
        }

        public final boolean isAlive() {
            int current = lifecycle;
            // True for lifecycle 2 through 5.
            return current >= 2 && current < 6;
        }

        public void resumeScreen() {
            // Needs a resumed navigator and a started record.
            if (state >= 4 && isStarted()) {
                lifecycle = 4;
                SavedState pending = savedState;
                if (pending != null) {
                    try {
                        screen.onRestoreState(pending);
                    } catch (Throwable e) {}
                    savedState = null;
                }
                try {
                    screen.onResume();
                } catch (Throwable e) {}
                // A screen coming to the front may unblock queued actions.
                scheduleIfPending();
            }
        }

        @Override
        public boolean isAttached() {
            // Flag 16 marks a record that leaves the records beneath it in the visible group.
            return event.hasFlag(16);
        }

        public final boolean isResumed() {
            return lifecycle == 4;
        }

        public void handleResult(int requestCode, int resultCode, SavedState extras) {
            try {
                screen.onResult(requestCode, resultCode, extras);
            } catch (Throwable e) {}
        }

        @Override
        public View createView(ViewGroup group) {
            View created = null;
            try {
                // A throwing onCreateView leaves view null.
                created = screen.onCreateView(group);
            } catch (Throwable e) {}
            view = created;
            return created;
        }

        public final boolean isDestroyed() {
            return lifecycle == 6;
        }

        public final boolean isStarted() {
            int current = lifecycle;
            return current == 2 || current == 3;
        }

        public final boolean isSuspended() {
            return lifecycle == 5;
        }
    }

    /**
     * True means done and removed from the queue; false means retry on a later run.
     */
    public interface PendingAction {
        boolean execute();
    }
}
