package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

public class RequestPair implements RequestCoordinator, Request2 {
    private Request2 fallbackRequest;
    private boolean isDeferred;
    private Request2 primaryRequest;
    @Nullable
    private final RequestCoordinator parentCoordinator;

    @VisibleForTesting
    RequestPair() {
        this((RequestCoordinator) null);
    }

    public RequestPair(@Nullable RequestCoordinator requestCoordinator) {
        this.parentCoordinator = requestCoordinator;
    }

    private boolean parentCanSetImage() {
        return this.parentCoordinator == null || this.parentCoordinator.canSetImage(this);
    }

    private boolean parentCanNotifyStatusChanged() {
        return this.parentCoordinator == null || this.parentCoordinator.canNotifyStatusChanged(this);
    }

    private boolean parentIsAnyResourceSet() {
        return this.parentCoordinator != null && this.parentCoordinator.isAnyResourceSet();
    }

    private boolean parentCanNotifyCleared() {
        return this.parentCoordinator == null || this.parentCoordinator.canNotifyCleared(this);
    }

    @Override
    public void onRequestSuccess(Request2 request) {
        if (!request.equals(this.fallbackRequest)) {
            if (this.parentCoordinator != null) {
                this.parentCoordinator.onRequestSuccess(this);
            }
            if (!this.fallbackRequest.isFailed()) {
                this.fallbackRequest.clear();
            }
        }
    }

    @Override
    public void onRequestFailed(Request2 request) {
        if (request.equals(this.primaryRequest)) {
            if (this.parentCoordinator != null) {
                this.parentCoordinator.onRequestFailed(this);
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return this.primaryRequest.isCancelled() || this.fallbackRequest.isCancelled();
    }

    public void setRequests(Request2 primaryRequest, Request2 fallbackRequest) {
        this.primaryRequest = primaryRequest;
        this.fallbackRequest = fallbackRequest;
    }

    @Override
    public boolean canSetImage(Request2 request) {
        return parentCanSetImage() && (request.equals(this.primaryRequest) || !this.primaryRequest.isCancelled());
    }

    @Override
    public boolean canNotifyCleared(Request2 request) {
        return parentCanNotifyCleared() && request.equals(this.primaryRequest) && !isAnyResourceSet();
    }

    @Override
    public void clear() {
        this.isDeferred = false;
        this.fallbackRequest.clear();
        this.primaryRequest.clear();
    }

    @Override
    public boolean isComplete() {
        return this.primaryRequest.isComplete();
    }

    @Override
    public boolean canNotifyStatusChanged(Request2 request) {
        return parentCanNotifyStatusChanged() && request.equals(this.primaryRequest);
    }

    @Override
    public boolean isResourceSet() {
        return this.primaryRequest.isResourceSet();
    }

    @Override
    public void begin() {
        this.isDeferred = true;
        if (!this.primaryRequest.isFailed() && !this.fallbackRequest.isRunning()) {
            this.fallbackRequest.begin();
        }
        if (this.isDeferred && !this.primaryRequest.isRunning()) {
            this.primaryRequest.begin();
        }
    }

    @Override
    public boolean isRunning() {
        return this.primaryRequest.isRunning();
    }

    @Override
    public boolean isAnyResourceSet() {
        return parentIsAnyResourceSet() || isCancelled();
    }

    @Override
    public void recycle() {
        this.primaryRequest.recycle();
        this.fallbackRequest.recycle();
    }

    @Override
    public boolean isEquivalentTo(Request2 request) {
        if (!(request instanceof RequestPair)) {
            return false;
        }
        RequestPair requestPair = (RequestPair) request;
        return (this.primaryRequest == null ? requestPair.primaryRequest == null : this.primaryRequest.isEquivalentTo(requestPair.primaryRequest))
                && (this.fallbackRequest == null ? requestPair.fallbackRequest == null : this.fallbackRequest.isEquivalentTo(requestPair.fallbackRequest));
    }

    @Override
    public boolean isFailed() {
        return this.primaryRequest.isFailed() || this.fallbackRequest.isFailed();
    }
}
