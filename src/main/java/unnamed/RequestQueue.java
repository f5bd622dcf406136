package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 请求队列
public class RequestQueue implements JsonTask.ResultListener {
    // 专用程序池
    private final ThreadPoolExecutor executor;
    // 队列待处理
    private final ArrayDeque<JsonTask> pendingRequests = new ArrayDeque<>();
    // 活动请求
    private JsonTask activeRequest = null;
    // 任务队列
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    // 队列共享线程池
    public RequestQueue() {
        executor = new ThreadPoolExecutor(1, 1, 1,
                TimeUnit.SECONDS, workQueue);
    }

    // 出队流程
    private void runNext() {
        // 弹出
        activeRequest = pendingRequests.poll();
        // 执行任务
        if (activeRequest != null) {
            activeRequest.executeOn(executor);
        }
    }

    // 添加请求
    public void enqueue(JsonTask request) {
        // 标记为队列处理方式
        request.setListener(this);
        pendingRequests.add(request);
        if(activeRequest == null){
            // 执行
            runNext();
        }
    }

    // 来自回调(说明现成池中任务在这个时候结束了)
    @Override
    public void onResult(JsonTask task) {
        activeRequest = null;
        // 处理下一个任务
        runNext();
    }
}
