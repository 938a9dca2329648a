// Stands in for DivKit's Div template union (div-data): each kind holds a TemplateValue, which TemplateValueResolver
// resolves.
package unnamed

/**
 * Five kinds only; DivKit's union also has grid, tabs and more.
 */
sealed class DivEntityTemplate {
    class Text(val value: TemplateValue) : DivEntityTemplate()
    class Image(val value: TemplateValue) : DivEntityTemplate()
    class Container(val value: TemplateValue) : DivEntityTemplate()
    class Gallery(val value: TemplateValue) : DivEntityTemplate()
    class Separator(val value: TemplateValue) : DivEntityTemplate()
}
