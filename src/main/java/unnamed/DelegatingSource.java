package unnamed;

public interface DelegatingSource extends ApiScope, FlowDelegate {
  FlowDelegate getDelegate();
}
