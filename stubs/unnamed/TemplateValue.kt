// Stands in for a DivKit entity or template (div-data) that the first commit names but reads nothing from.
package unnamed

class TemplateValue
