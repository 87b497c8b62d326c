package app.adsdk.component.base.thread;

/** A task handed to the main thread by ThreadUtils. */
public abstract class RunnableTask implements Runnable {
}
