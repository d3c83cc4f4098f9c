package com.ixtavio.mobad.service.tasks;

import android.content.Context;

import com.omes.scorpion.OmasStub;
import com.ixtavio.cmn.task.TaskScheduler;
import com.ixtavio.mobad.service.ServiceExecutor;

// Method bodies are resolved at runtime by OmasStub through their numeric index.
public class ReportTask {
    private Context context;
    private boolean started = false;
    private int retryCount = 0;
    private TaskState state = new TaskState();
    /**
     * The runnable forwards itself, not the ReportTask, to index 11. It is built with the field
     * initializers, so each instance gets its own scheduler on the executor from
     * ServiceExecutor.getExecutor().
     */
    private TaskScheduler scheduler = new TaskScheduler(ServiceExecutor.getExecutor(), new Runnable() {
        @Override
        public void run() {
            OmasStub.omasVoid(11, new Object[]{this});
        }
    });

    public ReportTask() {
    }

    public void init(Context context, boolean isReportIpAddr, int status) {
        OmasStub.omasVoid(10, new Object[]{this, context, Boolean.valueOf(isReportIpAddr), Integer.valueOf(status)});
    }

    public void start() {
        OmasStub.omasVoid(9, new Object[]{this});
    }
}
