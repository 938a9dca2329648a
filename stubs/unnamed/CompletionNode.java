// Stands in for kotlinx.coroutines' JobNode: a completion handler attached to a job whose state it reads.
package unnamed;

public abstract class CompletionNode implements CompletionHandler {
    public interface Owner {
        Object getState();
    }

    private Owner job;

    public Owner getJob() {
        return job;
    }

    public void setJob(Owner job) {
        this.job = job;
    }
}
