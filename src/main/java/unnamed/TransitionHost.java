/*
 * Declares the view operations the page stack calls. These create a page's screen from an event
 * and report success as a boolean, attach it, detach or remove views, and run push and pop
 * transitions. The two nested classes bundle what one transition needs: the transition context,
 * the transition itself, the views on each side, and a Runnable for when it is done.
 */
package unnamed;

import android.view.View;

import java.util.List;

/**
 * The view side of the page stack: creates pages' views and shows, hides and removes them.
 */
public interface TransitionHost {
    boolean createScreen(AjxEvent event);

    void attachScreen(Object attachInfo);

    void detachView(View view);

    void removeView(View view);

    void runPush(PushTransition transition);

    void runPop(PopTransition transition);

    /**
     * Every field is final and set only by the constructor. The outgoing and incoming sides are
     * both plain lists of views.
     */
    class PushTransition {
        public final TransitionContext context;
        public final Transition transition;
        public final List<View> outgoing;
        public final List<View> incoming;
        public final Runnable onFinished;

        public PushTransition(TransitionContext context, Transition transition, List<View> outgoing, List<View> incoming, Runnable onFinished) {
            this.context = context;
            this.transition = transition;
            this.outgoing = outgoing;
            this.incoming = incoming;
            this.onFinished = onFinished;
        }
    }

    /**
     * Unlike a push, the appearing side is a list of ViewHost rather than View, while the outgoing
     * side stays as views.
     */
    class PopTransition {
        public final TransitionContext context;
        public final Transition transition;
        public final List<ViewHost> appearing;
        public final List<View> outgoing;
        public final Runnable onFinished;

        public PopTransition(TransitionContext context, Transition transition, List<ViewHost> appearing, List<View> outgoing, Runnable onFinished) {
            this.context = context;
            this.transition = transition;
            this.appearing = appearing;
            this.outgoing = outgoing;
            this.onFinished = onFinished;
        }
    }
}
