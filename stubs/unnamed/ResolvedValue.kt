// Stands in for the DivKit entity that DivTemplateResolver2 resolves a TemplateValue to; the first commit reads nothing from it.
package unnamed

class ResolvedValue
