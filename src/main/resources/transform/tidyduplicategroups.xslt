<?xml version="1.0" encoding="utf-8"?>
<!-- Project repair, second step (project repair): copies the project file and keeps only the first
     Group of an application for each group address. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="utf-8"/>
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
  <xsl:template match="Group[Address = preceding-sibling::Group/Address]"/>
</xsl:stylesheet>
