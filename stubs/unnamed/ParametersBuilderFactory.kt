// Stands in for Ktor's ParametersBuilder() factory.
package unnamed

object ParametersBuilderFactory {
    fun newBuilder(): ParametersBuilder = ParametersBuilder()
}
