package com.dalnefen.http.utils;

public interface ThreadPool
{
    /**
     * <p>Dispatch a Runnable to a thread</p>
     * @param job the job to run
     * @return true if the job was dispatched successfully
     */
    boolean dispatch(Runnable job);

    /**
     * <p>
     * Wait until the thread pool is stopped
     * </p>
     */
    public void join() throws InterruptedException;

    /**
     * <p>Obtain the approximate total number of threads in the pool.
     */
    public int getThreads();

    /**
     * <p>Obtain the approximate number of threads idle in the pool.
     */
    public int getIdleThreads();

    /**
     * @return True if the thread pool is low on threads
     */
    public boolean isLowOnThreads();

    /**
     * Adds adjustable lower and upper bounds to the thread count that getThreads reports.
     */
    public interface SizedThreadPool extends ThreadPool
    {
        public int getMinThreads();
        public int getMaxThreads();
        public void setMinThreads(int threads);
        public void setMaxThreads(int threads);
    }
}
