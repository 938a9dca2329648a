package unnamed;

import kotlinx.coroutines.Job;

public interface EventHandler extends BufferedSource2, Verifiable {

    void handle(Job job);


}
