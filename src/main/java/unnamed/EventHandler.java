package unnamed;

public interface EventHandler extends BufferedSource2, Verifiable {

    void handle(Job job);


}
