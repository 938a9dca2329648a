// Stands in for DivKit's regex template: Template.RegexValue's "regex" is the PatternValueTemplate that
// RegexTemplateSerializer reads and writes with type "regex", so the two names are one.
package unnamed

typealias RegexTemplate = PatternValueTemplate
