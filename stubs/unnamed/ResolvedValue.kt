// Stands in for the DivKit entity that TemplateValueResolver resolves a TemplateValue to; the first commit reads nothing from it.
package unnamed

class ResolvedValue
